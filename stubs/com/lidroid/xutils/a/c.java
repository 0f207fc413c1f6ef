package com.lidroid.xutils.a;

/**
 * Stand-in for xUtils' OtherUtils: finds stack frames for the log helper b.
 */
public class c {

    /**
     * Returns the frame of the code that called the method which called this one (for b.a, the
     * code that logged), or the last frame when the stack is shorter.
     */
    public static StackTraceElement a() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String self = c.class.getName();
        int i = 0;
        // Skip the frames above this method (getStackTrace itself, and the VM's own on Android).
        while (i < stack.length && !self.equals(stack[i].getClassName())) {
            i++;
        }
        // stack[i] is this method, stack[i + 1] its caller, stack[i + 2] the caller's caller.
        return stack[Math.min(i + 2, stack.length - 1)];
    }
}
