// Stand-in for the player's DRM session event listener and its dispatcher (ExoPlayer, renamed by the app's build; names kept as called).
package com.google.android.exoplayer2.drm;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

import source.PlayableSource;

public interface e_2 {
    /** A session was acquired, in the given state. */
    void B(int windowIndex, PlayableSource.PeriodId periodId, int state);

    /** The session manager failed. */
    void H(int windowIndex, PlayableSource.PeriodId periodId, Exception error);

    /** Keys were restored. */
    void P(int windowIndex, PlayableSource.PeriodId periodId);

    /** Keys were removed. */
    void R(int windowIndex, PlayableSource.PeriodId periodId);

    void h();

    /** The session was released. */
    void p(int windowIndex, PlayableSource.PeriodId periodId);

    /** Keys were loaded. */
    void x(int windowIndex, PlayableSource.PeriodId periodId);

    /** Posts each event to every listener on its handler; a is the window index, b the period id. */
    class a {
        public final int a;
        public final PlayableSource.PeriodId b;
        public final CopyOnWriteArrayList<a_2> c;

        public a() {
            this(new CopyOnWriteArrayList<>(), 0, null);
        }

        private a(CopyOnWriteArrayList<a_2> c, int a, PlayableSource.PeriodId b) {
            this.c = c;
            this.a = a;
            this.b = b;
        }

        /** A dispatcher sharing these listeners, for another window and period. */
        public a g(int windowIndex, PlayableSource.PeriodId periodId) {
            return new a(c, windowIndex, periodId);
        }

        public void remove(e_2 listener) {
            for (a_2 entry : c) {
                if (entry.b == listener) {
                    c.remove(entry);
                }
            }
        }

        public void a() {
            for (a_2 e : c) {
                e.a.post(() -> e.b.x(a, b));
            }
        }

        public void b() {
            for (a_2 e : c) {
                e.a.post(() -> e.b.P(a, b));
            }
        }

        public void c() {
            for (a_2 e : c) {
                e.a.post(() -> e.b.R(a, b));
            }
        }

        public void d(int state) {
            for (a_2 e : c) {
                e.a.post(() -> e.b.B(a, b, state));
            }
        }

        public void e(Exception error) {
            for (a_2 e : c) {
                e.a.post(() -> e.b.H(a, b, error));
            }
        }

        public void f() {
            for (a_2 e : c) {
                e.a.post(() -> e.b.p(a, b));
            }
        }

        /** A listener and the handler its events are posted to. */
        public static final class a_2 {
            public final Handler a;
            public final e_2 b;

            public a_2(Handler a, e_2 b) {
                this.a = a;
                this.b = b;
            }
        }
    }
}
