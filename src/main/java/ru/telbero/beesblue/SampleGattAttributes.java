/*
 * Holds the Bluetooth GATT UUID strings of the bee device's service and characteristics, plus a
 * table from UUID to a readable name that lookup and isUndefined consult.
 */
package ru.telbero.beesblue;

import java.util.HashMap;

 class SampleGattAttributes
{

     /**
      * The standard Client Characteristic Configuration descriptor, which a client writes to
      * switch on notifications for a characteristic.
      */
     static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
     static String BEES_SERVICE = "f0001200-0451-4000-b000-000000000000";
     static String BEES_DATA = "f0001201-0451-4000-b000-000000000000";
     static String BEES_SETTINGS = "f0001202-0451-4000-b000-000000000000";
     static String BEES_FDATA = "f0001203-0451-4000-b000-000000000000";
     static String DATA_STRING = "f0001131-0451-4000-b000-000000000000";

	/**
	 * Filled once by the static block below; keys are compared as exact strings, so a UUID written
	 * in upper case or another format finds no entry.
	 */
	private static HashMap<String, String> attributes = new HashMap<String, String>();


    /**
     * Initialize the HashMap of known service and characteristic names
     */
    static
	{
		// Sample Services.
		attributes.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information Service");

		// Sample Characteristics.
		attributes.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Name String");

       // Device services
        attributes.put("f0001130-0451-4000-b000-000000000000", "Data Service");
        attributes.put("f0001132-0451-4000-b000-000000000000", "Stream char");
        attributes.put(BEES_SERVICE, "Bees Service");
        attributes.put(BEES_DATA, "Bees Data");
        attributes.put(BEES_SETTINGS, "Bees Settings");

    }

	static String lookup(String uuid, String defaultName)
	{
		String Name = attributes.get(uuid);
		return Name == null ? defaultName : Name;
	}

	static boolean isUndefined(String uuid)
	{
        return attributes.get(uuid) == null;
    }
}
