package ru.telbero.beesblue;

/**
 * State shared between the screens.
 */
class ExchangeBuffers
{
    /**
     * True: TitleActivity is the title screen that moves on to the scan screen by itself. False:
     * it is the About screen, which stays until Back.
     */
    static boolean bTitleOrAbout = true;
}
