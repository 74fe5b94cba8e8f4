package com.base.testOpos.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;

import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesNocturno;

/**
 * Counts the seconds of a timed exam while its Chronometer runs, draws them as mm:ss with the
 * character images on five buttons, reports each second, and ends the exam when the configured
 * time (Configuracion_tiempo, in minutes) is used up.
 */
public class CronometroImagenes implements Chronometer.OnChronometerTickListener {

	/**
	 * A Chronometer ticks once a second, and once more each time it starts again; a tick that
	 * comes later than this after the previous one is such a start and counts no second.
	 */
	private static final long MAXIMO_MILISEGUNDOS_ENTRE_TICKS = 1500;

	private CronometroInterface cronometroInterface;
	private Button buttonMinutosDecena;
	private Button buttonMinutosUnidades;
	private Button buttonDosPuntos;
	private Button buttonSegundosDecenas;
	private Button buttonSegundosUnidades;

	/**
	 * Counted from the first tick. A start value can be passed through setSegundosTranscurridos.
	 */
	private int segundosTranscurridos;
	private int segundosLimite;
	private long ultimoTick;
	private boolean terminado;
	private boolean isModoNocturno;

	public CronometroImagenes(CronometroInterface cronometroInterface, Button buttonMinutosDecena,
			Button buttonMinutosUnidades, Button buttonDosPuntos, Button buttonSegundosDecenas,
			Button buttonSegundosUnidades, int anchoPantalla, int altoPantalla) {
		this.cronometroInterface = cronometroInterface;
		this.buttonMinutosDecena = buttonMinutosDecena;
		this.buttonMinutosUnidades = buttonMinutosUnidades;
		this.buttonDosPuntos = buttonDosPuntos;
		this.buttonSegundosDecenas = buttonSegundosDecenas;
		this.buttonSegundosUnidades = buttonSegundosUnidades;

		ConfiguracionActivityAcciones configuracionActivityAcciones = new ConfiguracionActivityAcciones(cronometroInterface.getMyContext());
		// Configuracion_tiempo is in minutes; a setting of 30 gives a limit of 1800 seconds.
		segundosLimite = configuracionActivityAcciones.getTiempo() * 60;
		isModoNocturno = configuracionActivityAcciones.isModoNocturno();

		// Each digit is a character cell: a twentieth of the shorter side wide, 4:3 tall.
		int ancho = Math.min(anchoPantalla, altoPantalla) / 20;
		// For example, a 1080x1920 screen gives cells 54 pixels wide and 72 tall.
		int alto = ancho * 4 / 3;
		Button[] botones = {buttonMinutosDecena, buttonMinutosUnidades, buttonDosPuntos, buttonSegundosDecenas, buttonSegundosUnidades};
		for (Button boton : botones) {
			ViewGroup.LayoutParams params = boton.getLayoutParams();
			params.width = ancho;
			params.height = alto;
			boton.setLayoutParams(params);
			boton.setText("");
		}
		// The colon is drawn only once here; pintarTiempo redraws just the four digits.
		pintarImagen(buttonDosPuntos, "dos_puntos");

		// Shows 00:00 before the first tick arrives.
		setSegundosTranscurridos(0);
	}

	/**
	 * Starts the count from the seconds the exam already holds.
	 */
	public void setSegundosTranscurridos(int segundosTranscurridos) {
		this.segundosTranscurridos = segundosTranscurridos;
		pintarTiempo();
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		long ahora = SystemClock.elapsedRealtime();
		// The first tick (ultimoTick still 0) and any tick after a gap over 1500 ms only set the
		// reference time. This keeps the count from jumping when the chronometer starts again.
		if (ultimoTick != 0 && ahora - ultimoTick <= MAXIMO_MILISEGUNDOS_ENTRE_TICKS) {
			segundosTranscurridos++;
			pintarTiempo();
			cronometroInterface.actualizaSegundosTranscurridos(segundosTranscurridos);
		}
		// Stored on every tick, counted or not, so the next tick is measured from this one.
		ultimoTick = ahora;

		// terminado makes terminar run once, although ticks keep coming after the limit. A limit
		// of 0 ends the exam on the first tick.
		if (!terminado && segundosTranscurridos >= segundosLimite) {
			terminado = true;
			cronometroInterface.terminar();
		}
	}

	private void pintarTiempo() {
		// Minutes are capped at 99 to fit two cells. At 6000 s the display shows 99:00 and the
		// seconds keep cycling.
		int minutos = Math.min(segundosTranscurridos / 60, 99);
		int segundos = segundosTranscurridos % 60;
		pintarImagen(buttonMinutosDecena, "" + (minutos / 10));
		pintarImagen(buttonMinutosUnidades, "" + (minutos % 10));
		pintarImagen(buttonSegundosDecenas, "" + (segundos / 10));
		pintarImagen(buttonSegundosUnidades, "" + (segundos % 10));
	}

	private void pintarImagen(Button boton, String caracter) {
		boton.setBackgroundResource(Utilidades.getIdDrawable(cronometroInterface.getMyContext(), "imagen_caracter_" + caracter));
		// Screen readers get the digit itself, or ":" for the colon.
		boton.setContentDescription(caracter.equals("dos_puntos") ? ":" : caracter);
		// At night the digits are light, as the other character images.
		if (isModoNocturno && boton.getBackground() != null) {
			// mutate gives this button its own drawable, so the filter does not tint other views
			// that use the same resource. SRC_IN recolours only the opaque pixels.
			boton.getBackground().mutate().setColorFilter(Color.parseColor(UtilidadesNocturno.ColorBlanco), PorterDuff.Mode.SRC_IN);
		}
	}
}
