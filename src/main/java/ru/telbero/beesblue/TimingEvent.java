/*
 * Callbacks of TimingUnit: Timer_Background runs on its worker thread, Timer_Tick afterwards
 * through its Handler.
 */
package ru.telbero.beesblue;

interface TimingEvent
{
    void Timer_Background();
    void Timer_Tick();
}
