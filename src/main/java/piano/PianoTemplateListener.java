/*
 * Bridges Piano composer template events into an RxJava stream. canProcess defers to
 * PianoEventFilter with this listener, and each executed event is pushed through PianoImpl onto
 * the emitter given at construction.
 */
package piano;

import com.quamevan.jornais.piano.PianoImpl;

import io.piano.android.composer.listeners.ShowTemplateListener;
import io.piano.android.composer.model.Event;
import io.reactivex.ObservableEmitter;

import composer.PianoEventFilter;

public final class PianoTemplateListener implements ShowTemplateListener {
    /**
     * Passed to PianoImpl on every executed event.
     */
    public final ObservableEmitter emitter;

    public PianoTemplateListener(ObservableEmitter observableEmitter) {
        this.emitter = observableEmitter;
    }

    @Override
    public boolean canProcess(Event event) {
        return PianoEventFilter.accepts(this, event);
    }

    @Override
    public final void onExecuted(Event event) {
        PianoImpl.emitEvent(this.emitter, event);
    }
}
