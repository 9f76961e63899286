/*
 * Lets code that holds only a FakeMIDlet change the phone's screen. The midlet argument is
 * ignored, and the Display always belongs to CalraRel.running.
 */
package calrarel;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * The phone's Display of the running CalraRel, got through a FakeMIDlet.
 */
public final class FakeDisplay
{
        private Display display;

        private FakeDisplay(Display display)
        {
                this.display = display;
        }

        public static FakeDisplay getDisplay(FakeMIDlet midlet)
        {
                return new FakeDisplay(Display.getDisplay(CalraRel.running));
        }

        public void setCurrent(Displayable d)
        {
                display.setCurrent(d);
        }
}
