/*
 * Fills the rows of a test list: each row shows one test in portrait, or two tests side by side
 * when the inflated row layout has a second column. getView works out the column count from the
 * layout itself and maps the row index to one or two list indices. It hands each test to
 * rellenarTest, which draws the title, a colour and status marker chosen by state, and the latest
 * and best scores. getCount must agree with that mapping, so both read isOrientacionVertical,
 * which getView overwrites after the constructor has set it. Clicking a cell tells the owning
 * activity to open that test.
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UtilidadesEfectosEspeciales;
import com.base.testOpos.util.UtilidadesRotulo;

import java.util.List;

public class MyEligeTestListAdapter extends ArrayAdapter<Test> {

	private MyEligeTestActivity appContext = null;

	private List<Test> tests = null;

	private int anchoPantalla;

	private ParametrosApp parametrosApp;

	/**
	 * Starts from the constructor argument but is reset on each getView call by whether the row
	 * layout has a second column; getCount halves the list size when it is false.
	 */
	private boolean isOrientacionVertical;

	private boolean isModoNocturno;

	public MyEligeTestListAdapter(MyEligeTestActivity context, int anchoPantalla, ParametrosApp parametrosApp,
			int textViewResourceId, List<Test> tests, boolean isOrientationPortrait, boolean isModoNocturno) {
		super(context, textViewResourceId, tests);
		this.appContext = context;
		this.tests = tests;

		this.anchoPantalla = anchoPantalla;
		this.parametrosApp = parametrosApp;

		this.isOrientacionVertical = isOrientationPortrait;
		this.isModoNocturno = isModoNocturno;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Rows are recycled, and a reused view keeps the visibility and colours set for its
		// previous test, which is why rellenarTest sets every one of them again.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.linea_elige_test, null);
		}

		// Solo el layout apaisado tiene segunda columna:
		LinearLayout franjaTest02 = (LinearLayout) convertView.findViewById(R.id.franjaTest02);
		if (franjaTest02 == null) {
			isOrientacionVertical = true;
		} else {
			isOrientacionVertical = false;
		}

		// In the two-column layout, row p holds tests 2p and 2p+1; for example, row 2 shows tests
		// 4 and 5.
		if (!isOrientacionVertical) {
			position = position * 2;
		}

		// PRIMERA COLUMNA:
		LinearLayout franjaTest01 = (LinearLayout) convertView.findViewById(R.id.franjaTest01);
		TextView textTestViewRow2a = (TextView) convertView.findViewById(R.id.textTestViewRow2a);
		TextView botonEstadoa = (TextView) convertView.findViewById(R.id.botonEstadoa);
		LinearLayout linearLayout01a = (LinearLayout) convertView.findViewById(R.id.LinearLayout01a);

		rellenarTest(tests.get(position), franjaTest01, textTestViewRow2a, botonEstadoa, linearLayout01a);

		// SEGUNDO TEST:
		if (franjaTest02 != null) {

			franjaTest02 = (LinearLayout) convertView.findViewById(R.id.franjaTest02);
			TextView textTestViewRow2b = (TextView) convertView.findViewById(R.id.textTestViewRow2b);
			TextView botonEstadob = (TextView) convertView.findViewById(R.id.botonEstadob);
			LinearLayout linearLayout01b = (LinearLayout) convertView.findViewById(R.id.LinearLayout01b);

			// The second column is hidden first so that, with an odd count, the last row leaves it
			// empty: with 5 tests, row 2 maps to index 4, 4 + 1 is not below 5, and nothing is
			// filled.
			franjaTest02.setVisibility(View.GONE);
			textTestViewRow2b.setVisibility(View.GONE);
			linearLayout01b.setVisibility(View.GONE);

			if (position + 1 < tests.size())
				rellenarTest(tests.get(position + 1), franjaTest02, textTestViewRow2b, botonEstadob, linearLayout01b);
		}

		return convertView;
	}

	/**
	 * Draws one test into the given views: filaLayout is the whole clickable cell, franjaTest
	 * holds the title and textTestViewRow2 is the line below it.
	 */
	private void rellenarTest(final Test test, LinearLayout franjaTest, TextView textTestViewRow2, TextView botonEstado,
			final LinearLayout filaLayout) {

		// Makes the cell visible again, undoing the GONE that getView sets on a reused second
		// column.
		franjaTest.setVisibility(View.VISIBLE);
		textTestViewRow2.setVisibility(View.VISIBLE);
		filaLayout.setVisibility(View.VISIBLE);

		String nombreTest = test.getNombreTest(appContext.getString(R.string.Test));

		// ONCLICK:
		final View.OnClickListener onClickListener = new View.OnClickListener() {
			public void onClick(View v) {

				// The activity opens the test; the enlarge effect runs only when the app
				// parameters ask for it.
				appContext.accederTest(test);

				if (parametrosApp.isMostrarEfectosPregunta()) {

					UtilidadesEfectosEspeciales.aplicarEfectoAumentantivo(filaLayout);
				}
			}
		};

		// *************************************************************************************
		// ROTULO:
		UtilidadesRotulo.setTitulo(appContext, anchoPantalla, franjaTest, 3, nombreTest, onClickListener,
				isOrientacionVertical, isModoNocturno);

		// *************************************************************************************
		// BOTON:
		if (test.isBloqueado()) {

			// Blocked is checked before the state, so a blocked test shows the blocked look
			// whatever its state value is.
			if (isModoNocturno) {
				filaLayout.setBackgroundColor(
						appContext.getResources().getColorStateList(R.color.color_test_bloqueado_nocturno)
								.getDefaultColor());
			} else {
				filaLayout.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_bloqueado)
						.getDefaultColor());
			}
			botonEstado.setBackgroundResource(R.drawable.fondo_test_bloqueado);
			botonEstado.setVisibility(View.VISIBLE);

			textTestViewRow2.setText(Html.fromHtml("<i><font color='gray'>Pulsa para desbloquear el test.</font></i>"));
			textTestViewRow2.setVisibility(View.VISIBLE);

			// Test completado:
		} else if (test.getEstado().intValue() != ConstantesFijas.ESTADO_TEST_NO_INICIADO
				&& test.getEstado().intValue() != ConstantesFijas.ESTADO_TEST_INICIADO) {
			// Any state other than not started or started counts as completed here.
			if (isModoNocturno) {
				filaLayout.setBackgroundColor(
						appContext.getResources().getColorStateList(R.color.color_test_completado_nocturno)
								.getDefaultColor());
			} else {
				filaLayout.setBackgroundColor(appContext.getResources()
						.getColorStateList(R.color.color_test_completado).getDefaultColor());
			}

			botonEstado.setBackgroundResource(R.drawable.fondo_test_completado);
			botonEstado.setVisibility(View.VISIBLE);

			Estadistica estadisticaUltimoTest = new Estadistica();
			Estadistica estadisticaMejorTest = new Estadistica();
			// Scores come from one of two DAOs chosen by application type; for any other type both
			// stay as blank Estadistica objects.
			if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_OPOS || parametrosApp
					.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_INGLES) {
				EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(appContext);
				estadisticaUltimoTest = estadisticasTestDAO.getUltimoTest(test.getIdRelacion());
				estadisticaMejorTest = estadisticasTestDAO.getMejorTest(test.getIdRelacion());
			} else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA || parametrosApp
					.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA) {
				EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(appContext,
						parametrosApp);
				estadisticaUltimoTest = estadisticasTemaTestDAO.getUltimoTest(test.getIdRelacion());
				estadisticaMejorTest = estadisticasTemaTestDAO.getMejorTest(test.getIdRelacion());
			}

			String stringMostrar = "";
			// An id of 0 means no stored result, so that line is left out; when both are missing,
			// the text row is hidden below.
			if (estadisticaUltimoTest.getId() != 0) {
				stringMostrar += appContext.getString(R.string.UltimoResultado) + ": "
						+ estadisticaUltimoTest.getResultadoConFecha(appContext) + "<br>";
			}
			if (estadisticaMejorTest.getId() != 0) {
				stringMostrar += appContext.getString(R.string.MejorResultado) + ": "
						+ estadisticaMejorTest.getResultadoConFecha(appContext);
			}

			if (!stringMostrar.equals("")) {

				textTestViewRow2.setText(Html.fromHtml(stringMostrar));
				textTestViewRow2.setVisibility(View.VISIBLE);

			} else {
				textTestViewRow2.setVisibility(View.GONE);
			}

			// Test no pulsado aun:
		} else { // estado 0 o 1
			if (isModoNocturno) {
				filaLayout.setBackgroundColor(
						appContext.getResources().getColorStateList(R.color.color_test_no_iniciado_nocturno)
								.getDefaultColor());
			} else {
				filaLayout.setBackgroundColor(appContext.getResources()
						.getColorStateList(R.color.color_test_no_iniciado).getDefaultColor());
			}
			botonEstado.setVisibility(View.INVISIBLE);
			textTestViewRow2.setVisibility(View.GONE);
		}

		textTestViewRow2.setTypeface(null, Typeface.BOLD_ITALIC);

		// Asignamos el onClickListener a toda la linea del listado:
		filaLayout.setOnClickListener(onClickListener);
	}

	/**
	 * Must match getView: in landscape a row holds two tests, so the count is rounded up, e.g. 7
	 * tests give 7 / 2 + 1 = 4 rows.
	 */
	@Override
	public int getCount() {
		if (isOrientacionVertical) {
			return tests.size();
		} else {
			if (tests.size() % 2 == 0) {
				return tests.size() / 2;
			} else {
				return tests.size() / 2 + 1;
			}
		}
	}
}
