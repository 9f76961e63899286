/*
 * Dispatches a class-name string to the matching static hook of one of eighteen classes, by plain
 * if-checks on exact, case-sensitive string matches. reinitClass calls each class's
 * staticClinitSuperClone and cleanClass calls its staticSuperCleaningRoutine. The two methods
 * accept the same eighteen keys in the same order, so any name one recognises the other recognises
 * too. Neither method keeps state or requires a particular call order.
 */
package calrarel;

import com.quavovia.Roshan.GatewayConnection;
import com.quavovia.Roshan.MainApp;
import com.quavovia.Roshan.MainCanvas;
import com.quavovia.Roshan.UiUtil;

import unnamed.AppState;
import unnamed.Attribute;
import unnamed.ChatManager;
import unnamed.ChatRoomLoader;
import unnamed.Gradient;
import unnamed.HandlerUI;
import unnamed.HttpFetcher;
import unnamed.ImRecord;
import unnamed.MenuItem;
import unnamed.RefreshTask;
import unnamed.Setting;
import unnamed.StatusHolder;
import unnamed.StringUtil;
import unnamed.main;

/**
 * Holds only static methods, and being abstract it cannot be instantiated directly.
 */
public abstract class ClassManager
{
        /**
         * Runs the staticClinitSuperClone hook of the class whose key equals clname. A null clname
         * throws NullPointerException at the first equals call, before any hook runs.
         */
        public static void reinitClass(String clname)
        {
                // Keys for classes in the unnamed package are bare simple names. Keys for
                // com.quavovia.Roshan classes carry the full package prefix.
              // Every key appears once, and each branch returns. The order of the checks therefore
              // only affects how many comparisons run, never which class is called.
              if(clname.equals("com.quavovia.Roshan.j")) {GatewayConnection.staticClinitSuperClone(); return;}
              if(clname.equals("com.quavovia.Roshan.k")) {UiUtil.staticClinitSuperClone(); return;}
              if(clname.equals("com.quavovia.Roshan.l")) {MainApp.staticClinitSuperClone(); return;}
              if(clname.equals("b")) {Setting.staticClinitSuperClone(); return;}
              if(clname.equals("HandlerUI")) {HandlerUI.staticClinitSuperClone(); return;}
              if(clname.equals("be")) {MenuItem.staticClinitSuperClone(); return;}
              if(clname.equals("bi")) {RefreshTask.staticClinitSuperClone(); return;}
              if(clname.equals("bj")) {HttpFetcher.staticClinitSuperClone(); return;}
              if(clname.equals("main")) {main.staticClinitSuperClone(); return;}
              // Unlike the three keys above it, this key is the class's own fully qualified name
              // rather than the one-letter form.
              if(clname.equals("com.quavovia.Roshan.MainCanvas")) {MainCanvas.staticClinitSuperClone(); return;}
              if(clname.equals("ImRecord")) {ImRecord.staticClinitSuperClone(); return;}
              if(clname.equals("Attribute")) {Attribute.staticClinitSuperClone(); return;}
              if(clname.equals("ChatRoomLoader")) {ChatRoomLoader.staticClinitSuperClone(); return;}
              if(clname.equals("ChatManager")) {ChatManager.staticClinitSuperClone(); return;}
              if(clname.equals("AppState")) {AppState.staticClinitSuperClone(); return;}
              if(clname.equals("StatusHolder")) {StatusHolder.staticClinitSuperClone(); return;}
              if(clname.equals("StringUtil")) {StringUtil.staticClinitSuperClone(); return;}
              // A name matching none of the keys falls through to here and the method returns
              // without doing anything. A name differing only in letter case also does nothing,
              // for example "gradient" instead of "Gradient".
              if(clname.equals("Gradient")) {Gradient.staticClinitSuperClone(); return;}
        }
        
        /**
         * Runs the staticSuperCleaningRoutine hook of the class whose key equals clname. It uses
         * the same keys and mapping as reinitClass, so a key added to one method must also be
         * added here.
         */
        public static void cleanClass(String clname)
        {
              // As in reinitClass, a null clname throws NullPointerException on this first
              // comparison.
              if(clname.equals("com.quavovia.Roshan.j")) {GatewayConnection.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.k")) {UiUtil.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.l")) {MainApp.staticSuperCleaningRoutine(); return;}
              if(clname.equals("b")) {Setting.staticSuperCleaningRoutine(); return;}
              if(clname.equals("HandlerUI")) {HandlerUI.staticSuperCleaningRoutine(); return;}
              if(clname.equals("be")) {MenuItem.staticSuperCleaningRoutine(); return;}
              if(clname.equals("bi")) {RefreshTask.staticSuperCleaningRoutine(); return;}
              if(clname.equals("bj")) {HttpFetcher.staticSuperCleaningRoutine(); return;}
              if(clname.equals("main")) {main.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.MainCanvas")) {MainCanvas.staticSuperCleaningRoutine(); return;}
              if(clname.equals("ImRecord")) {ImRecord.staticSuperCleaningRoutine(); return;}
              if(clname.equals("Attribute")) {Attribute.staticSuperCleaningRoutine(); return;}
              if(clname.equals("ChatRoomLoader")) {ChatRoomLoader.staticSuperCleaningRoutine(); return;}
              if(clname.equals("ChatManager")) {ChatManager.staticSuperCleaningRoutine(); return;}
              if(clname.equals("AppState")) {AppState.staticSuperCleaningRoutine(); return;}
              if(clname.equals("StatusHolder")) {StatusHolder.staticSuperCleaningRoutine(); return;}
              if(clname.equals("StringUtil")) {StringUtil.staticSuperCleaningRoutine(); return;}
              // An unknown or wrongly cased name reaches the end of the method, and no cleaning
              // routine runs.
              if(clname.equals("Gradient")) {Gradient.staticSuperCleaningRoutine(); return;}
        }
}
