package com.jallelia.geopueblos.CustomControls;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;

/**
 * AnimationDrawable que avisa cuando termina una animación de una sola pasada (oneShot).
 * Al mostrarse el último fotograma se programa, tras la duración de ese fotograma, la llamada
 * al callback de fin, una sola vez por pasada. El callback se lee en ese momento, así que puede
 * asignarse después de start(). Se ejecuta en el hilo de la interfaz, a través del Callback del
 * Drawable (la vista), por lo que el Drawable debe estar asignado a una vista.
 */
public class CustomAnimationDrawable extends AnimationDrawable {

	/**
	 * Callback que se ejecuta al terminar la animación; puede ser null.
	 */
	private Runnable onFinishCallback = null;
	
	/**
	 * Índice del último fotograma seleccionado.
	 */
	private int fotogramaActual = -1;
	
	/**
	 * Fin programado para la pasada actual; null si no hay ninguno pendiente. Un fin que ya no
	 * es el pendiente no hace nada al ejecutarse.
	 */
	private Runnable finPendiente = null;
	
	
	/**
	 *  Constructores 
	 */
	public CustomAnimationDrawable() {
		super();
	}
	
	
	public void setOnFinishCallback(Runnable callback) {
		this.onFinishCallback = callback;
	}
	
	
	@Override
	public void start() {
		if (!isRunning()) {
			// Una animación que vuelve a empezar anula el fin pendiente de la pasada anterior.
			finPendiente = null;
		}
		super.start();
		// Con un solo fotograma no se llega a llamar a run(), así que el fin se programa aquí.
		if (isOneShot() && getNumberOfFrames() == 1) {
			programarFin(0);
		}
	}
	
	@Override
	public boolean selectDrawable(int index) {
		// Every frame change goes through here, so this index lets run() tell when the last frame
		// is on screen.
		fotogramaActual = index;
		return super.selectDrawable(index);
	}
	
	/**
	 * Avanza un fotograma; si es el último de una animación oneShot, programa el fin.
	 */
	@Override
	public void run() {
		super.run();
		int ultimo = getNumberOfFrames() - 1;
		// An animation with no frames gives ultimo = -1, and the check keeps it from scheduling an
		// end.
		if (isOneShot() && ultimo >= 0 && fotogramaActual == ultimo) {
			programarFin(ultimo);
		}
	}
	
	
	/**
	 * Programa el fin tras la duración del fotograma indicado, salvo que ya haya uno pendiente.
	 */
	private void programarFin(int fotograma) {
		// If run() is called again while the end of this pass is still pending, no second end is
		// scheduled.
		if (finPendiente != null) {
			return;
		}
		Runnable fin = new Runnable() {
			public void run() {
				// A restart clears or replaces finPendiente, so an end left over from an earlier
				// pass returns here without firing.
				if (finPendiente != this) {
					return;
				}
				finPendiente = null;
				// The callback is read when the end fires, so one set after start() is still
				// called.
				Runnable callback = onFinishCallback;
				if (callback != null) {
					callback.run();
				}
			}
		};
		finPendiente = fin;
		// The delay is the last frame's own duration, so the callback runs when that frame would
		// have ended.
		scheduleSelf(fin, SystemClock.uptimeMillis() + getDuration(fotograma));
	}
}
