/*
 * Starts the program as a MIDlet. startApp builds one MainApp and stores this instance in running,
 * so FakeMIDlet and FakeDisplay can reach the real MIDlet. Pause and destroy calls are passed on
 * to MainApp. Classes call classLoaded from their static initializers, which builds an ordered key
 * list. On a second start in the same VM, every listed class is first cleaned and then
 * reinitialized through ClassManager.
 */
package calrarel;

import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import com.quavovia.Roshan.MainApp;

/**
 * The MIDlet that the phone starts. It creates MainApp and hands it the phone's calls.
 * A later start in the same VM first resets every class loaded so far through ClassManager.
 */
public class CalraRel extends MIDlet
{
        public static PrintStream out = System.out;

        static CalraRel running;                        //the MIDlet that FakeMIDlet answers for
        static Vector loadedClasses = new Vector();   //ClassManager keys in load order
        /**
         * Static, so it outlives one CalraRel instance; a new CalraRel in the same VM finds it
         * true, and that is what makes startApp reset the classes.
         */
        private static boolean started;
        private FakeMIDlet app;

        /**
         * Keeps the key of a class whose static initializer has run, once, in load order.
         */
        public static void classLoaded(String clname)
        {
                if(!loadedClasses.contains(clname))
                        loadedClasses.addElement(clname);
        }

        protected void startApp()
        {
                // startApp runs again after a pause; returning here keeps the existing MainApp
                // instead of building a second one.
                if(app != null)
                        return;
                if(started)
                {
                        // reinitClass registers its class again, so the names are read from a copy
                        String names[] = new String[loadedClasses.size()];
                        loadedClasses.copyInto(names);
                        // Two passes in load order: every class is cleaned before any class is
                        // reinitialized.
                        for(int i = 0; i < names.length; i++)
                                ClassManager.cleanClass(names[i]);
                        for(int i = 0; i < names.length; i++)
                                ClassManager.reinitClass(names[i]);
                }
                started = true;
                // Set before MainApp is created, because FakeMIDlet and FakeDisplay reach the
                // phone only through running.
                running = this;
                MainApp mainApp = new MainApp();
                app = mainApp;
                mainApp.startPoint();
        }

        protected void pauseApp()
        {
                // Relies on startApp having set app first.
                app.pauseApp();
        }

        protected void destroyApp(boolean unconditional)
        {
                app.destroyApp(unconditional);
        }
}
