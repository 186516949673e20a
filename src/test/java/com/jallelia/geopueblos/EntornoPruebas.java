package com.jallelia.geopueblos;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.os.Environment;
import android.os.Looper;

import org.robolectric.shadows.ShadowEnvironment;

import stubs.webservice.WebServiceStub;

/**
 * La parte del dispositivo en las pruebas y en el arranque: el servicio web sustituto en
 * esta máquina, la tarjeta SD montada y la espera a los hilos de trabajo.
 */
public class EntornoPruebas {

	/**
	 * Arranca (una vez por JVM) el servicio web sustituto y apunta la aplicación a él.
	 * Debe llamarse antes de que se cargue Constantes (en un @BeforeClass).
	 */
	public static void arrancarServicioWeb() {
		WebServiceStub.startOnce();
	}

	/**
	 * Monta la tarjeta SD (Robolectric la deja quitada en cada prueba)
	 */
	public static void montarSD() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Ejecuta el hilo principal hasta que se cumple la condición (o 20 s)
	 */
	public static void esperar(BooleanSupplier condicion) {
		// The limit is wall-clock time, 20000 ms, checked after each idle pass.
		long limite = System.currentTimeMillis() + 20000;
		while (true) {
			// Runs the work that worker threads posted to the main thread before the condition is
			// tested. That is why esperar(() -> true) still drains the queue once.
			shadowOf(Looper.getMainLooper()).idle();
			if (condicion.getAsBoolean())
				return;
			if (System.currentTimeMillis() > limite)
				throw new AssertionError("La condición no se cumplió a tiempo");
			try {
				// The 20 ms pause lets worker threads progress between passes.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
