/*
 * Names the three quantities each stored sample carries, used to pick one of MapColl's value
 * lists.
 */
package ru.telbero.beesblue;

enum Parameter
{
    WEIGHT,
    TEMPERATURE,
    BATTERY
}
