/*
 * Builds and shows modal confirmation dialogs and decorates their buttons in one private step.
 * Each public method fills an AlertDialog.Builder and passes the created dialog to mostrar.
 * mostrar registers a show listener and then shows the dialog. When the dialog appears, ponerIcono
 * puts an icon at the left of the positive and negative buttons, sized from the screen width, and
 * paints each background whose colour resource is not 0.
 */
package com.base.testOpos.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.Button;

import com.base.testOpos.R;

/**
 * The confirmation dialogs of the screens. The screen width sizes the icons of the buttons.
 */
public class UtilidadesAlertDialog {

	/**
	 * Title and message are parsed as HTML, so markup in them is rendered rather than shown as
	 * text. OK runs the listener, and both colours are 0, so the buttons keep their theme
	 * background.
	 */
	public static void generarAlertOK(Context context, String titulo, String mensaje, int anchoPantalla,
			DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(Html.fromHtml(titulo));
		builder.setMessage(Html.fromHtml(mensaje));
		builder.setPositiveButton("OK", onClickListener);
		mostrar(context, builder.create(), anchoPantalla, 0, 0);
	}

	/**
	 * Cancel only closes the dialog.
	 */
	public static void generarAlertOKCancel(Context context, String titulo, String mensaje, int anchoPantalla,
			DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(Html.fromHtml(titulo));
		builder.setMessage(Html.fromHtml(mensaje));
		builder.setPositiveButton("OK", onClickListener);
		builder.setNegativeButton(context.getString(R.string.Cancelar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		mostrar(context, builder.create(), anchoPantalla, 0, 0);
	}

	/**
	 * The game's exit question, as MyJuegoActivity.onClickCerrar asks it: OK runs the listener,
	 * Cancel keeps playing.
	 */
	public static void generarAlertCerrarJuego(Activity activity, int anchoPantalla, boolean isModoNocturno,
			DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.Salir));
		builder.setMessage(activity.getString(R.string.SiPulsasOKteSaldrasDelJuego));
		// The back key and taps outside cannot close this dialog, so the player must answer with a
		// button. The empty Cancel listener relies on the dialog closing itself after any button
		// click.
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", onClickListener);
		builder.setNegativeButton(activity.getString(R.string.Cancelar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		// OK is painted green, a different green in night mode, and Cancel red.
		mostrar(activity, builder.create(), anchoPantalla,
				isModoNocturno ? R.color.fondo_verde_nocturno : R.color.fondo_verde, R.color.fondo_rojo);
	}

	/**
	 * The buttons exist only once the dialog is shown, so their icons and colours (0 = none) are
	 * set then.
	 */
	private static void mostrar(final Context context, AlertDialog alertDialog, final int anchoPantalla,
			final int idColorOk, final int idColorCancelar) {
		// The listener is registered before show() so that it already runs on this first display.
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				AlertDialog dialogTemp = (AlertDialog) dialog;
				ponerIcono(context, dialogTemp.getButton(AlertDialog.BUTTON_POSITIVE), "icono_ok", anchoPantalla, idColorOk);
				ponerIcono(context, dialogTemp.getButton(AlertDialog.BUTTON_NEGATIVE), "icono_mapa", anchoPantalla, idColorCancelar);
			}
		});
		alertDialog.show();
	}

	private static void ponerIcono(Context context, Button boton, String icono, int anchoPantalla, int idColor) {
		if (boton == null) {
			return;
		}
		if (Utilidades.getIdDrawable(context, icono) != 0) {
			// The icon side is a tenth of the screen width: 1080 pixels give 108. A name that
			// resolves to 0 is skipped and the button keeps its plain label.
			Utilidades.setBotonConImagenAlaIzquierda(boton, Utilidades.getDrawable(context, icono), anchoPantalla / 10);
		}
		if (idColor != 0) {
			// The resource is read as a colour state list and its default colour is used, so both
			// a plain colour and a selector work.
			boton.setBackgroundColor(context.getResources().getColorStateList(idColor).getDefaultColor());
		}
	}
}
