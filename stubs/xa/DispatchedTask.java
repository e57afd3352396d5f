// Stand-in for kotlinx.coroutines' internal DispatchedTask (the members Helpers.resume reads): a task's taken state is a value or a failure.
package xa;

public abstract class DispatchedTask<T> {

    /** Takes the task's state: a value, or a {@link Failure}. */
    public abstract Object takeState();

    /** The failure a state holds, or null when it holds a value. */
    public Throwable getExceptionalResult(Object state) {
        return state instanceof Failure ? ((Failure) state).cause : null;
    }

    /** The value a state holds. */
    @SuppressWarnings("unchecked")
    public T getSuccessfulResult(Object state) {
        return (T) state;
    }

    /** State of a task that ended with an exception. */
    public static final class Failure {
        public final Throwable cause;

        public Failure(Throwable cause) {
            this.cause = cause;
        }
    }
}
