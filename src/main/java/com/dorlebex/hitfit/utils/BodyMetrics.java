/*
 * Stateless helpers for fitness figures: an integer average, a count of distinct values covered by
 * day-detail entries, and metric/imperial conversions rendered as strings. As instance methods, it
 * also finds array maxima and derives heart-rate zone bounds. The conversions round through
 * HitFitUtils and pick their direction from an isEnglish flag or a unit string. The zone method
 * reads weight, height and age from the session held by HitFitApplication.
 */
package com.dorlebex.hitfit.utils;

import com.dorlebex.hitcommon.entity.ActivityEntity;
import com.dorlebex.hitfit.model.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BodyMetrics {
	
	
    /**
     * Calculates an average of a list of integers.
     *
     * @param list ArrayList containing integers to calculate
     * @return the average of all values in ArrayList
     */
    public static int getAverage(ArrayList<Integer> list) {
        // Integer division truncates, so [1, 2] averages to 1. A null or empty list returns 0 and
        // never divides by zero.
        int sum = 0;
        if(list != null && list.size() > 0) {
        	for (int i = 0; i < list.size(); i++) {
        		sum += list.get(i);
        	}
        	return sum / list.size();
        }
        return 0;
    }
    
    
    /**
     * Counts the distinct values covered by the entries: the start and end values
     * when they lie within [lowValue, highValue], plus every value between them.
     *
     * @return the number of distinct values collected
     */
    public static int countUniqueInRange(ArrayList<ActivityEntity.DayDetailEntity> list, int lowValue, int highValue) {
        ArrayList<Integer> values = new ArrayList<Integer>();
        if(list != null && list.size() > 0) {
            for (int i=0; i<list.size(); i++) {
                // An entry is skipped entirely when an earlier entry already collected its start
                // value or its end value.
                if(!values.contains(list.get(i).getStartHour()) && !values.contains (list.get(i).getDurationMinutes())) {
                    int start = list.get(i).getStartHour();
                    int end = list.get(i).getDurationMinutes();
                    // Only the start and end are checked against the range; values between them
                    // are added without that check. Example: start 3 and end 6 within 0..23
                    // collect 3, 6, 4 and 5, so the count is 4.
                    if (start >= lowValue && start <= highValue) {
                        values.add(start);
                    }
                    if (end >= lowValue && end <= highValue) {
                        values.add(end);
                    }
                    
                    int diff = end - start;  //duration
                    // A difference of 0 or 1, or an end before the start, adds no values between
                    // the two.
                    if(diff > 1) {
                        for(int k = 1; k < diff; k++) {
                            values.add(start + k);
                        }
                    }
                }
            }
            
            //删除相同值
            List<Integer> remList = new ArrayList<Integer>();
            // Drops repeated values and keeps the first occurrence, so the returned size counts
            // each value once.
            Iterator<Integer> iter = values.iterator();
            while(iter.hasNext()) {
            	int cur = iter.next();
            	if(remList.contains(cur)) {
            		iter.remove();	
            	}else {
            		remList.add(cur);
            	}
            }
            return values.size();
        }
        return 0;
    }
    
    
    /**
     * 公/英制互转
     */
    public static String formatUnitValue(double Distance ,String unitType,boolean isEnglish,int value){

        double Distances = 0;
        // Only "km" and "mi" pass; any other unit string returns an empty string, and a null
        // unitType throws.
        if(!unitType.equals("km") && !unitType.equals("mi"))
        {
            return "";
        }
        // value is handed to roundDoubleAlt as its rounding argument. isEnglish multiplies by the
        // kilometre-to-mile factor; otherwise the mile-to-kilometre factor is used.
        if (value!=0){
            if(isEnglish)
            {

                Distances = (HitFitUtils.roundDoubleAlt(
                        Distance * 0.6213712096214294D, value, 0.0D));
                return String.valueOf(Distances);
            }
            else
            {
                Distances = (HitFitUtils.roundDoubleAlt(
                        Distance * 1.6093440055847168D, value, 0.0D));
                return String.valueOf(Distances);
            }
        }else {
            // When value is 0, the cast to int removes any fractional part from the text. Example:
            // 10 with isEnglish is 6.2137 before rounding.
            if (isEnglish){
                Distances = (HitFitUtils.roundDoubleAlt(
                        Distance * 0.6213712096214294D, value, 0.0D));
                return String.valueOf((int) Distances);
            }else {
                Distances = (HitFitUtils.roundDoubleAlt(
                        Distance * 1.6093440055847168D, value, 0.0D));
                return String.valueOf((int) Distances);

            }
        }



    }
	public static String convertDistance(int val , String unitType){
        float ss;
        String f;
        // Any unit other than "kg" is scaled by 0.3937 instead of 2.205. In both cases the result
        // is rounded with the argument 2.
        if (unitType.equals("kg")){
            ss =(float) val*2.205f;
            f = String.valueOf(HitFitUtils.roundFloatOr(ss,2,0.0));
            return f;
        }else {
            ss = (float) val *0.3937f;
            f = String.valueOf(HitFitUtils.roundFloatOr(ss,2,0.0));
            return f;
        }
    }


	/**
	 * Float counterpart of formatUnitValue for integer input: the same km/mi gate, the same two
	 * factors as floats, and the same int cast when value is 0.
	 */
	public static String convertDistanceFloat(int val,String unitType,boolean isEnglish,int value){

	    float unitValue , floatValue;
        if(!unitType.equals("km") && !unitType.equals("mi"))
        {
            return "";
        }
        if (value!=0){
            if(isEnglish)
            {
                unitValue = (float) val*0.6213712f;
                floatValue = (float) (HitFitUtils.roundFloatOr(
                        unitValue,value,0.0));
                return String.valueOf(floatValue);
            }
            else
            {
                unitValue = (float) val*1.609344f;
                floatValue = (float) (HitFitUtils.roundFloatOr(
                        unitValue,value,0.0));
                return String.valueOf(floatValue);
            }
        }else {
            if (isEnglish){
                unitValue = (float) val*0.6213712f;
                floatValue = (float) (HitFitUtils.roundFloatOr(
                        unitValue,value,0.0));
                return String.valueOf((int) floatValue);
            }else {
                unitValue = (float) val*1.609344f;
                floatValue = (float) (HitFitUtils.roundFloatOr(
                        unitValue,value,0.0));
                return String.valueOf((int) floatValue);

            }
        }
    }

    public static String formatUnitValue(boolean isEnglish,int val,String unitValue)
    {

        // English output converts from kg or cm, and metric output from lb or in. The unit string
        // only chooses weight versus length, so any string other than "kg" or "lb" is taken as a
        // length. Example: 70 with "kg" and isEnglish is 154.35 before rounding and gets an "lb"
        // suffix.
        if(isEnglish)
        {
            if(unitValue.equals("kg"))
            {
                return (int)HitFitUtils.roundFloatOr((float)val*2.205F,0, 0.0) + "lb";
            }else {
                return (int)HitFitUtils.roundFloatOr((float)val*0.3937F, 0, 0.0) + "in";
            }
        }else {
            if(unitValue.equals("lb"))
            {
                return (int)HitFitUtils.roundFloatOr((float)val /2.205F,0, 0.0) + "kg";
            }else {
                return (int)HitFitUtils.roundFloatOr((float)val/0.3937F, 0, 0.0) + "cm";
            }
        }

    }



	/**
	 * Scans indices 0 through len inclusive, so inputData needs at least len + 1 elements.
	 */
	public double getMaxValue(double[] inputData,int len){
		double maxValue = inputData[0];
		double minInput = inputData[0];
		for (int i = 0; i <= len; i++) {
			if (maxValue < inputData[i]) {
				maxValue = inputData[i];
			}
		}
		for (int i = 0; i <= len; i++) {
			if (minInput > inputData[i]) {
				minInput = inputData[i];
			}
		}

		return maxValue;
	}

	/**
	 * Reads indices 0 to 6 whatever the array length is, so input needs at least seven elements or
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public int getMaxValue(int[] input) {
		int maxValue = input[0];
		int minInput = input[0];
		for (int i = 0; i <= 6; i++) {
			if (maxValue < input[i]) {
				maxValue = input[i];
			}
		}

		for (int i = 0; i <= 6; i++) {
			if (minInput > input[i]) {
				minInput = input[i];
			}
		}
		return maxValue;
	}
	
	public HashMap<String, Integer> getHeartRateZones() {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		Session session = HitFitApplication.getInstance().getSession();
		// Weight and height are parsed from strings, and non-numeric values throw
		// NumberFormatException. A height of 0 makes bmi infinite, which falls through to the
		// 200-minus-age branch.
		double weight = Double.parseDouble(session.getWeight());
		double height = Double.parseDouble(session.getHeight());
		// Height is divided by 100 squared, so it is taken as centimetres: 70 and 175 give 70 /
		// 3.0625 ≈ 22.86.
		double bmi = weight / (height * height / 10000);
		double maxHeartRate;
		// Inside the open range 18.5 to 24.99 the base is 220 minus age, otherwise 200 minus age.
		// Age 30 with a bmi of 22.86 gives 190.
		if (bmi > 18.5 && bmi < 24.99) {
			maxHeartRate = 220 - Integer.parseInt(session.getAge());
		} else {
			maxHeartRate = 200 - Integer.parseInt(session.getAge());
		}

		// Each bound is a truncated fraction of the maximum, and each zone's max equals the next
		// zone's min. For 190 the bounds are 95, 133, 152 and 171.
		int zhiFangMin = (int) (maxHeartRate * 0.5);
		int xinFeiMin = (int) (maxHeartRate * 0.7);
		int naiXinMin = (int) (maxHeartRate * 0.8);
		int zhiFangMax = xinFeiMin;
		int xinFeiMax = naiXinMin;
		int naiXinMax = (int) (maxHeartRate * 0.9);
		map.put("zhiFangMin", zhiFangMin);
		map.put("zhiFangMax", zhiFangMax);
		map.put("xinFeiMin", xinFeiMin);
		map.put("xinFeiMax", xinFeiMax);
		map.put("naiXinMin", naiXinMin);
		map.put("naiXinMax", naiXinMax);
		return map;
	}
}
