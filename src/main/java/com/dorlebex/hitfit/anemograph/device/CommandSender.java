/*
 * Singleton that encodes wind, gyro and GPS values as pipe-joined text tagged with ids 14, 15 and
 * 16. It hands each result to PedometerCommand as one command string.
 */
package com.dorlebex.hitfit.anemograph.device;

import com.dorlebex.hitfit.pedometer.PedometerCommand;

public class CommandSender {

    static CommandSender instance;
    public static CommandSender getInstance(){
        if(instance == null)
            instance = new CommandSender();
        return instance;
    }

    public void sendWindPair(double windA, double windB){
        send(14, windA+"|"+windB);
    }

    public void sendGyro(double x, double y, double z){
        send(15, x+"|"+y+"|"+z);
    }

    public void sendGps(double speed, double speedMax, double speedAvg){
        send(16, speed+"|"+speedMax+"|"+speedAvg);
    }

    public void send(int id, String value){
        // The length field is value length plus 8, the length of "SEND," plus a two-digit id and
        // comma. So for ids 10 to 99 it equals the payload length; for example, "1.0|2.0" gives
        // 15.
        PedometerCommand.getInstance().sendCommand("KCT_PEDOMETER kct_pedometer 0 0 " + (value.length() + 8) + " SEND," + id + "," + value);
    }
}
