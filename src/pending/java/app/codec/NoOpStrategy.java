/*
 * A Strategy that always reports itself disabled, throws UnsupportedOperationException on register
 * and does nothing on release.
 */
package app.codec;

public final class NoOpStrategy extends Strategy {
    public NoOpStrategy() {
        System.currentTimeMillis();
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void register(HandlerDispatcher dispatcher) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void release() {
    }
}
