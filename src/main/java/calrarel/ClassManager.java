package calrarel;

import com.quavovia.Roshan.Main;
import com.quavovia.Roshan.a;
import com.quavovia.Roshan.b;
import com.quavovia.Roshan.c;
import com.quavovia.Roshan.d;
import com.quavovia.Roshan.e;
import com.quavovia.Roshan.f;
import com.quavovia.Roshan.g;
import com.quavovia.Roshan.h;
import com.quavovia.Roshan.i;
import com.quavovia.Roshan.k;
import com.quavovia.Roshan.l;

import unnamed.HandlerUI;
import unnamed.aa;
import unnamed.ac;
import unnamed.ah;
import unnamed.an;
import unnamed.be;
import unnamed.bi;
import unnamed.bj;
import unnamed.bk;
import unnamed.bl;
import unnamed.bm;
import unnamed.bn;
import unnamed.bo;
import unnamed.bp;
import unnamed.bq;
import unnamed.j;
import unnamed.m;
import unnamed.main;
import unnamed.n;
import unnamed.p;
import unnamed.q;
import unnamed.r;
import unnamed.t;
import unnamed.u;
import unnamed.v;
import unnamed.w;
import unnamed.x;
import unnamed.y;
import unnamed.z;

/**
 * Static dispatch table from a class-name string to per-class static routines. Being abstract, it
 * cannot itself be instantiated, and it holds no state of its own.
 */
public abstract class ClassManager
{
        /**
         * Calls staticClinitSuperClone on the class named by clname. The name must match a key
         * exactly, case included. A null clname throws NullPointerException at the first equals
         * call. A name with no key returns without doing anything and without any error.
         */
        public static void reinitClass(String clname)
        {
                // Keys for classes in the unnamed package are bare simple names. Keys for
                // com.quavovia.Roshan classes carry the full package prefix. So "d" and
                // "com.quavovia.Roshan.d" select two different classes.
                if(clname.equals("q")) {q.staticClinitSuperClone(); return;}
              if(clname.equals("w")) {w.staticClinitSuperClone(); return;}
              // Every key appears once, and each branch returns. The order of the checks therefore
              // only affects how many comparisons run, never which class is called.
              if(clname.equals("com.quavovia.Roshan.d")) {d.staticClinitSuperClone(); return;}
              if(clname.equals("m")) {m.staticClinitSuperClone(); return;}
              if(clname.equals("ac")) {ac.staticClinitSuperClone(); return;}
              if(clname.equals("com.quavovia.Roshan.g")) {g.staticClinitSuperClone(); return;}
              if(clname.equals("com.quavovia.Roshan.b")) {b.staticClinitSuperClone(); return;}
              if(clname.equals("com.quavovia.Roshan.f")) {f.staticClinitSuperClone(); return;}
              // The simple name d is bound by import to com.quavovia.Roshan.d, so the
              // unnamed-package class has to be written unnamed.d. The same holds for a, b, c, e,
              // f, g, h, k and l below.
              if(clname.equals("d")) {unnamed.d.staticClinitSuperClone(); return;}
              if(clname.equals("com.quavovia.Roshan.a")) {a.staticClinitSuperClone(); return;}
              if(clname.equals("com.quavovia.Roshan.h")) {h.staticClinitSuperClone(); return;}
              if(clname.equals("an")) {an.staticClinitSuperClone(); return;}
              if(clname.equals("com.quavovia.Roshan.e")) {e.staticClinitSuperClone(); return;}
              if(clname.equals("j")) {j.staticClinitSuperClone(); return;}
              if(clname.equals("y")) {y.staticClinitSuperClone(); return;}
              if(clname.equals("ah")) {ah.staticClinitSuperClone(); return;}
              if(clname.equals("u")) {u.staticClinitSuperClone(); return;}
              // "com.quavovia.Roshan.Main" and "main" are distinct keys because equals is
              // case-sensitive. Each one reaches its own class.
              if(clname.equals("com.quavovia.Roshan.Main")) {Main.staticClinitSuperClone(); return;}
              if(clname.equals("com.quavovia.Roshan.i")) {i.staticClinitSuperClone(); return;}
              // Here the simple name j is bound by import to unnamed.j, so this Roshan class is
              // written with its full name.
              if(clname.equals("com.quavovia.Roshan.j")) {com.quavovia.Roshan.j.staticClinitSuperClone(); return;}
              if(clname.equals("com.quavovia.Roshan.c")) {c.staticClinitSuperClone(); return;}
              if(clname.equals("com.quavovia.Roshan.k")) {k.staticClinitSuperClone(); return;}
              if(clname.equals("com.quavovia.Roshan.l")) {l.staticClinitSuperClone(); return;}
              if(clname.equals("a")) {unnamed.a.staticClinitSuperClone(); return;}
              if(clname.equals("aa")) {aa.staticClinitSuperClone(); return;}
              if(clname.equals("b")) {unnamed.b.staticClinitSuperClone(); return;}
              if(clname.equals("c")) {unnamed.c.staticClinitSuperClone(); return;}
              if(clname.equals("e")) {unnamed.e.staticClinitSuperClone(); return;}
              if(clname.equals("f")) {unnamed.f.staticClinitSuperClone(); return;}
              if(clname.equals("g")) {unnamed.g.staticClinitSuperClone(); return;}
              if(clname.equals("h")) {unnamed.h.staticClinitSuperClone(); return;}
              // The key is the simple name "HandlerUI", like every other key for the unnamed
              // package.
              if(clname.equals("HandlerUI")) {HandlerUI.staticClinitSuperClone(); return;}
              if(clname.equals("k")) {unnamed.k.staticClinitSuperClone(); return;}
              if(clname.equals("l")) {unnamed.l.staticClinitSuperClone(); return;}
              if(clname.equals("n")) {n.staticClinitSuperClone(); return;}
              if(clname.equals("p")) {p.staticClinitSuperClone(); return;}
              if(clname.equals("be")) {be.staticClinitSuperClone(); return;}
              if(clname.equals("r")) {r.staticClinitSuperClone(); return;}
              if(clname.equals("t")) {t.staticClinitSuperClone(); return;}
              if(clname.equals("v")) {v.staticClinitSuperClone(); return;}
              if(clname.equals("x")) {x.staticClinitSuperClone(); return;}
              if(clname.equals("z")) {z.staticClinitSuperClone(); return;}
              if(clname.equals("bi")) {bi.staticClinitSuperClone(); return;}
              if(clname.equals("bj")) {bj.staticClinitSuperClone(); return;}
              if(clname.equals("bk")) {bk.staticClinitSuperClone(); return;}
              if(clname.equals("bl")) {bl.staticClinitSuperClone(); return;}
              if(clname.equals("bm")) {bm.staticClinitSuperClone(); return;}
              if(clname.equals("bn")) {bn.staticClinitSuperClone(); return;}
              if(clname.equals("bo")) {bo.staticClinitSuperClone(); return;}
              if(clname.equals("main")) {main.staticClinitSuperClone(); return;}
              if(clname.equals("bp")) {bp.staticClinitSuperClone(); return;}
              if(clname.equals("bq")) {bq.staticClinitSuperClone(); return;}
        }
        
        /**
         * Calls staticSuperCleaningRoutine on the class named by clname. The matching rules are
         * the same as in reinitClass: exact and case-sensitive, null throws NullPointerException,
         * and an unknown name does nothing. This method uses the same keys in the same order as
         * reinitClass. A class added to or removed from one list needs the same change in the
         * other, or else one of the two calls silently becomes a no-op for that name.
         */
        public static void cleanClass(String clname)
        {
                // Each check calls equals on clname itself, so a null argument fails here before
                // any class is reached.
                if(clname.equals("q")) {q.staticSuperCleaningRoutine(); return;}
              if(clname.equals("w")) {w.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.d")) {d.staticSuperCleaningRoutine(); return;}
              if(clname.equals("m")) {m.staticSuperCleaningRoutine(); return;}
              if(clname.equals("ac")) {ac.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.g")) {g.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.b")) {b.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.f")) {f.staticSuperCleaningRoutine(); return;}
              if(clname.equals("d")) {unnamed.d.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.a")) {a.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.h")) {h.staticSuperCleaningRoutine(); return;}
              if(clname.equals("an")) {an.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.e")) {e.staticSuperCleaningRoutine(); return;}
              if(clname.equals("j")) {j.staticSuperCleaningRoutine(); return;}
              if(clname.equals("y")) {y.staticSuperCleaningRoutine(); return;}
              if(clname.equals("ah")) {ah.staticSuperCleaningRoutine(); return;}
              if(clname.equals("u")) {u.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.Main")) {Main.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.i")) {i.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.j")) {com.quavovia.Roshan.j.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.c")) {c.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.k")) {k.staticSuperCleaningRoutine(); return;}
              if(clname.equals("com.quavovia.Roshan.l")) {l.staticSuperCleaningRoutine(); return;}
              if(clname.equals("a")) {unnamed.a.staticSuperCleaningRoutine(); return;}
              if(clname.equals("aa")) {aa.staticSuperCleaningRoutine(); return;}
              if(clname.equals("b")) {unnamed.b.staticSuperCleaningRoutine(); return;}
              if(clname.equals("c")) {unnamed.c.staticSuperCleaningRoutine(); return;}
              if(clname.equals("e")) {unnamed.e.staticSuperCleaningRoutine(); return;}
              if(clname.equals("f")) {unnamed.f.staticSuperCleaningRoutine(); return;}
              if(clname.equals("g")) {unnamed.g.staticSuperCleaningRoutine(); return;}
              if(clname.equals("h")) {unnamed.h.staticSuperCleaningRoutine(); return;}
              if(clname.equals("HandlerUI")) {HandlerUI.staticSuperCleaningRoutine(); return;}
              if(clname.equals("k")) {unnamed.k.staticSuperCleaningRoutine(); return;}
              if(clname.equals("l")) {unnamed.l.staticSuperCleaningRoutine(); return;}
              if(clname.equals("n")) {n.staticSuperCleaningRoutine(); return;}
              if(clname.equals("p")) {p.staticSuperCleaningRoutine(); return;}
              if(clname.equals("be")) {be.staticSuperCleaningRoutine(); return;}
              if(clname.equals("r")) {r.staticSuperCleaningRoutine(); return;}
              if(clname.equals("t")) {t.staticSuperCleaningRoutine(); return;}
              if(clname.equals("v")) {v.staticSuperCleaningRoutine(); return;}
              if(clname.equals("x")) {x.staticSuperCleaningRoutine(); return;}
              if(clname.equals("z")) {z.staticSuperCleaningRoutine(); return;}
              if(clname.equals("bi")) {bi.staticSuperCleaningRoutine(); return;}
              if(clname.equals("bj")) {bj.staticSuperCleaningRoutine(); return;}
              if(clname.equals("bk")) {bk.staticSuperCleaningRoutine(); return;}
              if(clname.equals("bl")) {bl.staticSuperCleaningRoutine(); return;}
              if(clname.equals("bm")) {bm.staticSuperCleaningRoutine(); return;}
              if(clname.equals("bn")) {bn.staticSuperCleaningRoutine(); return;}
              if(clname.equals("bo")) {bo.staticSuperCleaningRoutine(); return;}
              if(clname.equals("main")) {main.staticSuperCleaningRoutine(); return;}
              if(clname.equals("bp")) {bp.staticSuperCleaningRoutine(); return;}
              if(clname.equals("bq")) {bq.staticSuperCleaningRoutine(); return;}
        }
}
