/*
 * Stores sensor samples as four parallel lists of time, weight, temperature and battery that must
 * stay the same length, with entry i of each list belonging to one sample. add appends one sample
 * to all four lists, sort reorders all four together by time, and the getters read a value by
 * index or hand out a whole list chosen by Parameter.
 */
package ru.telbero.beesblue;

import java.util.ArrayList;
import java.util.Collections;

  class MapColl
{
	private ArrayList<Long> Times = new ArrayList<Long>();
	private ArrayList<Float> WeightS = new ArrayList<Float>();
    private ArrayList<Float> TemperatureS = new ArrayList<Float>();
	private ArrayList<Float> BatterieS = new ArrayList<Float>();

       /**
        * Maps a numeric index to a Parameter: 1 gives TEMPERATURE, 2 gives BATTERY, and any other
        * value, including 0 or negatives, falls back to WEIGHT.
        */
       static Parameter GetParameterByIdx(int Idx)
	{
		switch (Idx)
		{
			case 1:
                return Parameter.TEMPERATURE;
			case 2:
				return Parameter.BATTERY;
			default:
				return Parameter.WEIGHT;
		}
	}

	long GetLastTime()
	{
		// Gives 0 when empty; otherwise the time added last, which is the latest time only after
		// sort has run.
		return (size() == 0) ? 0 : Times.get(Times.size() - 1);
	}

	void sort()
    {
        if (size() > 0)
        {
            ArrayList<Long> SortedTimes = new ArrayList<Long>();
            SortedTimes.addAll(Times);
            Collections.sort(SortedTimes);
            float[] SortedWeights = new float[SortedTimes.size()];
            float[] SortedTemperatures = new float[SortedTimes.size()];
            float[] SortedBatteries = new float[SortedTimes.size()];
            int Idx;
            for (int i = 0; i < SortedTimes.size(); i++)
            {
                // indexOf returns the first match; a used time is blanked so that samples sharing
                // a timestamp each keep their own values, in the order they were added.
                Idx = Times.indexOf(SortedTimes.get(i));
                SortedWeights[i] = WeightS.get(Idx);
                SortedTemperatures[i] = TemperatureS.get(Idx);
                SortedBatteries[i] = BatterieS.get(Idx);
                Times.set(Idx, null);
            }
            // Rebuilding through add refills all four lists in step; e.g. times [30, 10, 30] come
            // back as [10, 30, 30] carrying the values of entries 1, 0 and 2.
            Times.clear();
            WeightS.clear();
            TemperatureS.clear();
            BatterieS.clear();
            for (int i = 0; i < SortedTimes.size(); i++)
            {
                add(SortedTimes.get(i), SortedWeights[i], SortedTemperatures[i], SortedBatteries[i]);
            }
        }
    }

	void add(long time, float weight, float temp, float batt)
	{
		Times.add(time);
		WeightS.add(weight);
        TemperatureS.add(temp);
		BatterieS.add(batt);
	}

	void clearAll()
    {
        Times.clear();
		WeightS.clear();
        TemperatureS.clear();
		BatterieS.clear();
	}
	
	long getTimeByIdx(int Idx)
    {
		return Times.get(Idx);
	}

	ArrayList<Long> GetAllTimes()
	{
		// Returns the internal list itself, so changes a caller makes to it alter this collection
		// and can break the alignment with the value lists.
		return Times;
	}

	ArrayList<Float> GetAllValues(Parameter parameter)
	{
		switch (parameter)
		{
			case TEMPERATURE:
                return TemperatureS;
			case BATTERY:
				return BatterieS;
			default:
				return WeightS;
		}
	}

	float getValueByIdx(int Idx, Parameter parameter)
	{
		switch(parameter)
		{
			case TEMPERATURE:
                return TemperatureS.get(Idx);
			case BATTERY:
				return BatterieS.get(Idx);
			default:
				return WeightS.get(Idx);
		}
	}

	int size()
	{
		return Times.size();
	}
}
