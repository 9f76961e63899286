/*
 * Gives MainApp the MIDlet calls it uses without making it a MIDlet. getAppProperty and
 * notifyDestroyed go to CalraRel.running, which must be set before either is called.
 */
package calrarel;

/**
 * Base of MainApp: the MIDlet calls it needs, answered by the running CalraRel.
 */
public abstract class FakeMIDlet
{
        protected abstract void startApp();

        protected abstract void pauseApp();

        protected abstract void destroyApp(boolean unconditional);

        public final String getAppProperty(String key)
        {
                return CalraRel.running.getAppProperty(key);
        }

        public final void notifyDestroyed()
        {
                CalraRel.running.notifyDestroyed();
        }
}
