/*
 * Reads and writes user settings as string key/value rows through the inherited configuracionDAO,
 * and wires them to Android preference widgets. Toggle settings (sound, question order, exam
 * answer mode, text size) are read by a getter that treats anything but one exact string as the
 * default. The matching onClick method reads the current value, stores the opposite one, and then
 * calls its configurar method to refresh the title and summary. List settings (question count,
 * time, language, pass percentage) get fixed value arrays, preselect the stored value, and write
 * the user's new choice back from a change listener. reiniciarEstados resets states and deletes
 * statistics in every helper whose table exists, and also resets the English sections when
 * parametrosApp marks the app as an English one.
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.preference.Preference;
import android.text.Html;

import com.base.testOpos.R;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.bd.DictadoOrtografiaBD;
import com.base.testOpos.bd.EjercicioBD;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.ExamenRealDAO;
import com.base.testOpos.bd.TemaBD;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestBD;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.bd.TestBD;
import com.base.testOpos.persistence.Configuracion;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesAlertDialog;

public class ConfiguracionActivityAcciones extends ConfiguracionActivityBase {

	/**
	 * Used for every string resource lookup and for building the database helpers in
	 * reiniciarEstados.
	 */
	private Context context;
	/**
	 * Null when the one-argument constructor is used and nothing sets it later; reiniciarEstados
	 * checks for null before its English branch.
	 */
	private ParametrosApp parametrosApp;
	
	/**
	 * Default handed to getValorInt for "numeroPreguntas"; 50 is one of the three values
	 * configurarNumeroPreguntas offers, so a fresh install has a preselected entry.
	 */
	private int numeroPreguntasPorDefecto = 50;
	/**
	 * Default minutes for "Configuracion_tiempo"; 30 is one of the five values offered in
	 * configurarTiempo.
	 */
	private int tiempoPorDefecto = 30;
	/**
	 * Defaults for the ad unit ids, passed to getValorString when the keys are read.
	 */
	private String publicidadAdmobBannerPorDefecto = "";
	private String publicidadAdmobInterstitialPorDefecto = "";
    private String publicidadAdmobVideoRecompensadoPorDefecto = "";
	private int tipoPublicidadPorDefecto = ConstantesFijas.TIPO_PUBLICIDAD_ADMOB;
	private int tamanoTextoPorDefecto = ConstantesFijas.TAMANO_TEXTO_NORMAL;
	
	private String idiomaPorDefecto = "";
	/**
	 * Default wait for "milisegundos_espera_carga_frame", in milliseconds (6000 ms = 6 s).
	 */
	private int milisegundosEsperaCargaFramePorDefecto = 6000;
	/**
	 * Both view counters start from 0 when no stored row supplies a value.
	 */
	private int numeroVisualizacionesInstrucciones = 0;
    private int numeroVisualizacionesMensajePuntuaciones = 0;

	/**
	 * Leaves parametrosApp null, so English-section resets are skipped until a setter or
	 * configurarTantoPorCiento... stores one.
	 */
	public ConfiguracionActivityAcciones(Context AppContext){
		super(AppContext);
		this.context = AppContext;
	}

	public ConfiguracionActivityAcciones(Context AppContext, ParametrosApp parametrosApp){
		super(AppContext);
		this.context = AppContext;
		this.setParametrosApp(parametrosApp);
	}

	
	
	public ParametrosApp getParametrosApp() {
		return parametrosApp;
	}

	public void setParametrosApp(ParametrosApp parametrosApp) {
		this.parametrosApp = parametrosApp;
	}

	/**
	 * Flips the stored flag and returns the new state. Example: stored "yes" gives a write of "no"
	 * and a return of false. After a first read has seeded "no", the first call writes "yes" and
	 * returns true.
	 */
	public boolean cambiarReproducirSonido(){
		boolean esActivo = getReproducirSonido();
		if(esActivo){
			configuracionDAO.setConfiguracion("Configuracion_reproducirSonido","no");
			esActivo=false;
		}else{
			configuracionDAO.setConfiguracion("Configuracion_reproducirSonido","yes");
			esActivo=true;
		}	
		return esActivo;
	}
	
	/**
	 * Only the exact, case-sensitive string "yes" means on. A missing row or a null value is
	 * seeded with "no" and read as off, so "Yes" or "1" also read as off.
	 */
	public boolean getReproducirSonido(){
		boolean esActivo = false;

		Configuracion configuracion = configuracionDAO.getConfiguracion("Configuracion_reproducirSonido");
		if(configuracion==null){
			configuracionDAO.addConfiguracion("Configuracion_reproducirSonido","no");
		}else{
			if(configuracion.getValor()==null){
				configuracionDAO.addConfiguracion("Configuracion_reproducirSonido","no");
			}else{
				if(configuracion.getValor().equals("yes")){
					esActivo=true;
				}
			}
		}

		return esActivo;
	}
	
	/**
	 * Establecer el texto y descripcion del botón de ordenar preguntas
	 */
	public void configurarOrdenarPreguntas(Preference buttonEscogerOrdenPreguntas){
		//Si están ordenadas
		if(getOrdenarPreguntas()){
			// The summary describes what a tap would do, which is the opposite of the current
			// state shown in the title.
			buttonEscogerOrdenPreguntas.setTitle(context.getString(R.string.PreguntasOrdenadas));
			buttonEscogerOrdenPreguntas.setSummary(context.getString(R.string.PulsaParaQueLasPreguntasSeMuestrenDesordenadas));
		}else{
			buttonEscogerOrdenPreguntas.setTitle(context.getString(R.string.PreguntasDesordenadas));
			buttonEscogerOrdenPreguntas.setSummary(context.getString(R.string.PulsaParaQueLasPreguntasSeMuestrenOrdenadas));
		}
	}

	/**
	 * Only TAMANO_TEXTO_NORMAL shows the normal labels; any other stored size shows the large-text
	 * labels.
	 */
	public void configurarTamanoTextos(Preference buttonEscogerTamanoTextos){
		if(getTamanoTexto()==ConstantesFijas.TAMANO_TEXTO_NORMAL){
			buttonEscogerTamanoTextos.setTitle(context.getString(R.string.TamanoTextoNormal));
			buttonEscogerTamanoTextos.setSummary(context.getString(R.string.PulsaParaQueLosTextosDeLasPreguntasSeMuestrenConTamanoGrande));
		}else{
			buttonEscogerTamanoTextos.setTitle(context.getString(R.string.TamanoTextoGrande));
			buttonEscogerTamanoTextos.setSummary(context.getString(R.string.PulsaParaQueLosTextosDeLasPreguntasSeMuestrenConTamanoNormal));
		}
	}

	public void configurarModoContestarSimularExamen(Preference buttonEscogerModoSimularExamen){
		if(getContestarSimularExamenEnModoExamen()){
			// The title joins the simulate-exam label, ": " and the current mode name.
			buttonEscogerModoSimularExamen.setTitle(context.getString(R.string.simular_examen)+": "+context.getString(R.string.modoExamen));
			buttonEscogerModoSimularExamen.setSummary(context.getString(R.string.PulsaParaQueAlSimularUnExamenLasPreguntasSePresentenEnModoPreguntaRespuesta));
		}else{
			buttonEscogerModoSimularExamen.setTitle(context.getString(R.string.simular_examen)+": "+context.getString(R.string.modoPreguntaRespuesta));
			buttonEscogerModoSimularExamen.setSummary(context.getString(R.string.PulsaParaQueAlSimularUnExamenLasPreguntasSePresentenEnModoListadoDeExamen));
		}
	}
	
	/**
	 * Devuelve si se quieren ordenar o desordenar las preguntas
	 * @return True = ordenado
	 * False = Desordenado
	 */
	public boolean getOrdenarPreguntas(){
		boolean esActivo = false;

		// Same seeding pattern as getReproducirSonido: a missing row or null value becomes "no",
		// so unordered is the default.
		Configuracion configuracion = configuracionDAO.getConfiguracion("ordenarPreguntas");
		if(configuracion==null){
			configuracionDAO.addConfiguracion("ordenarPreguntas","no");
		}else{
			if(configuracion.getValor()==null){
				configuracionDAO.addConfiguracion("ordenarPreguntas","no");
			}else{
				if(configuracion.getValor().equals("yes")){
					esActivo=true;
				}
			}
		}

		return esActivo;
	}
	
	/**
	 * Devuelve si al simular un examen se contesta en modo examen
	 * @return True = modo examen
	 * False = modo pregunta-respuesta
	 */
	public boolean getContestarSimularExamenEnModoExamen(){
		// Starts true because exam mode is the default; only the exact value "pregunta" switches
		// it off, and a missing row or null value is seeded with "examen".
		boolean esActivo = true;

		Configuracion configuracion = configuracionDAO.getConfiguracion("modoContestarSimularExamen");
		if(configuracion==null){
			configuracionDAO.addConfiguracion("modoContestarSimularExamen","examen");
		}else{
			if(configuracion.getValor()==null){
				configuracionDAO.addConfiguracion("modoContestarSimularExamen","examen");
			}else{
				if(configuracion.getValor().equals("pregunta")){
					esActivo=false;
				}
			}
		}

		return esActivo;
	}
	

	
	/**
	 * Devuelve si la aplicación es la versión completa o no
	 * @param context
	 * @return True = La app es la versión completa
	 * False = La app es la versión lite
	 */
	public static boolean isVersionCompleta(Context context){

		boolean esVersionCompleta = false;
		// Builds its own ConfiguracionDAO from the given context, so this static check needs no
		// instance. A missing row or null value is seeded with "no", meaning the lite version.
		ConfiguracionDAO accesoConfiguracion= new ConfiguracionDAO(context);
		Configuracion configuracion = accesoConfiguracion.getConfiguracion("version_completa");
		if(configuracion==null){
			accesoConfiguracion.addConfiguracion("version_completa","no");
		}else{
			if(configuracion.getValor()==null){
				accesoConfiguracion.addConfiguracion("version_completa","no");
			}else{
				if(configuracion.getValor().equals("yes")){
					esVersionCompleta=true;
				}
			}
		}
		return esVersionCompleta;
	}
	
	public void setVersionCompleta(Context context){
		// Writes "yes" to the same key that isVersionCompleta reads.
		configuracionDAO.setConfiguracion("version_completa","yes");
	}
	
	public void onClickOrdenarDesordenarPreguntas(Preference buttonEscogerOrdenPreguntas){
		// Reading through getOrdenarPreguntas first seeds a missing row, so the toggle always
		// flips from a known state before the button is refreshed.
		if(getOrdenarPreguntas()){
			configuracionDAO.setConfiguracion("ordenarPreguntas","no");	
		}else{
			configuracionDAO.setConfiguracion("ordenarPreguntas","yes");
		}
		configurarOrdenarPreguntas(buttonEscogerOrdenPreguntas);		
	}
	
	public void onClickTamanoTextos(Preference buttonEscogerTamanoTextos){
		if(getTamanoTexto()==ConstantesFijas.TAMANO_TEXTO_NORMAL){
			// Writes "2" when the current size is normal and "1" otherwise, as decimal strings
			// that getTamanoTexto reads back through getValorInt.
			configuracionDAO.setConfiguracion("tamano_textos","2");	
		}else{
			configuracionDAO.setConfiguracion("tamano_textos","1");
		}
		// The null check lets callers flip the stored size without a preference widget to refresh.
		if (buttonEscogerTamanoTextos!=null) configurarTamanoTextos(buttonEscogerTamanoTextos);
	}

	public void onClickModoContestarSimularExamen(Preference buttonEscogerModoSimularExamen){
		// Stores "pregunta" to leave exam mode and "examen" to return to it, the two strings
		// getContestarSimularExamenEnModoExamen tests.
		if(getContestarSimularExamenEnModoExamen()){
			configuracionDAO.setConfiguracion("modoContestarSimularExamen","pregunta");	
		}else{
			configuracionDAO.setConfiguracion("modoContestarSimularExamen","examen");
		}
		configurarModoContestarSimularExamen(buttonEscogerModoSimularExamen);		
	}

	/**
	 * Establecer el texto y la descripcion al botón de reiniciar estados de todos los Test
	 */
	public void configurarReiniciarEstados(Preference buttonReiniciarEstados){
		buttonReiniciarEstados.setTitle(context.getString(R.string.ReiniciarEstados));
		buttonReiniciarEstados.setSummary(context.getString(R.string.PulsaEsteBotonYtodosLosTest));
	}

	/**
	 * Al hacer click sobre el botón se reinician los estados de todos los tests
	 */
	public boolean onClickReiniciarEstados(int AnchoPantalla){
		// The reset runs before the dialog opens; the dialog only confirms it, and its button just
		// cancels the dialog. The method always returns true.
		reiniciarEstados();
		DialogInterface.OnClickListener OnClickListenerNull = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id){
				dialog.cancel();  	        
		    }
		};
		UtilidadesAlertDialog.generarAlertOK(context,context.getString(R.string.ReiniciarEstados),context.getString(R.string.TodosLosTestSeHanReiniciados),AnchoPantalla,OnClickListenerNull);
		return true;
	}

	public void reiniciarEstados(){
		// Every helper is built unconditionally, but each reset or delete call below is guarded by
		// existeTabla, so tables absent from this database are skipped.
		TemaBD temabd = new TemaBD(context,parametrosApp);
		TestBD testbd = new TestBD(context,parametrosApp);
		TemaTestBD temaTestbd = new TemaTestBD(context);
		EjercicioBD ejerciciobd = new EjercicioBD(context);
		DictadoOrtografiaBD dictadoOrtografiabd = new DictadoOrtografiaBD(context);
		ExamenRealDAO examenRealDAO = new ExamenRealDAO(context);
		EstadisticasTestDAO estadisticastestbd = new EstadisticasTestDAO(context);
		EstadisticasTemaTestDAO estadisticasTemaTestbd = new EstadisticasTemaTestDAO(context,parametrosApp);
		EstadisticasExamenRealDAO estadisticasExamenReal = new EstadisticasExamenRealDAO(context);
		if(temabd.existeTabla()) temabd.reiniciarEstados();
		if(testbd.existeTabla()) testbd.reiniciarEstados();
		if(temaTestbd.existeTabla()) temaTestbd.reiniciarEstados();
		if(ejerciciobd.existeTabla()) ejerciciobd.reiniciarEstados();
		if(dictadoOrtografiabd.existeTabla()) dictadoOrtografiabd.reiniciarEstados();
		if(examenRealDAO.existeTabla()) examenRealDAO.reiniciarEstados();
		// The three statistics helpers delete their rows, while the helpers above only reset
		// states.
		if(estadisticastestbd.existeTabla()) estadisticastestbd.eliminarEstadisticas();
		if(estadisticasTemaTestbd.existeTabla()) estadisticasTemaTestbd.eliminarEstadisticas();
		if(estadisticasExamenReal.existeTabla()) estadisticasExamenReal.eliminarEstadisticas();
		
		// Para las aplicaciones del idioma inglés
		if (parametrosApp!=null){
			if (parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_INGLES){
		        reiniciarEstadosIngles(ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS);
		        reiniciarEstadosIngles(ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES);
		        reiniciarEstadosIngles(ConstantesFijas.SECCION_INGLES_PRONUNCIACION);
			}
		}
	}

	/**
	 * Picks the table set by section: words and phrases share the "TemasTraducir" tables, and
	 * pronunciation uses its own "TemasPronunciacion" tables. It then resets section number 1 for
	 * words and pronunciation, or section 2 for phrases, inside those tables. Example:
	 * SECCION_INGLES_TRADUCIR_FRASES resets section 2 of the TemasTraducir, TemaTestTraducir and
	 * TemaTest_EstadisticasTraducir tables.
	 */
	public void reiniciarEstadosIngles(int idSeccion){
		TemaDAO temaDAO = null;
		TemaTestDAO temaTestDAO = null;
		EstadisticasTemaTestDAO estadisticasTemaTestbd = null;
        if(idSeccion==ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS || idSeccion==ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES){
            temaDAO = new TemaDAO(context, "TemasTraducir",parametrosApp);
            temaTestDAO = new TemaTestDAO(context, "TemasTraducir","TemaTestTraducir",parametrosApp);
            estadisticasTemaTestbd = new EstadisticasTemaTestDAO(context,"TemasTraducir","TemaTestTraducir","TemaTest_EstadisticasTraducir",parametrosApp);
        }else if(idSeccion==ConstantesFijas.SECCION_INGLES_PRONUNCIACION){
            temaDAO = new TemaDAO(context,"TemasPronunciacion",parametrosApp);
            temaTestDAO = new TemaTestDAO(context,"TemasPronunciacion","TemaTestPronunciacion",parametrosApp);
            estadisticasTemaTestbd = new EstadisticasTemaTestDAO(context,"TemasPronunciacion","TemaTestPronunciacion","TemaTest_EstadisticasPronunciacion",parametrosApp);
        }
        
        if(idSeccion==ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS || idSeccion==ConstantesFijas.SECCION_INGLES_PRONUNCIACION){
            temaDAO.reiniciarEstadosDeLaSeccion(1);
            // Only the tema-test table is checked for existence; the tema reset and the statistics
            // deletion run without that check.
            if(temaTestDAO.existeTabla()) temaTestDAO.reiniciarEstadosDeLaSeccion(1);
            estadisticasTemaTestbd.eliminarEstadisticasDeLaSeccion(1);
        }else if(idSeccion==ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES){
            temaDAO.reiniciarEstadosDeLaSeccion(2);
            if(temaTestDAO.existeTabla()) temaTestDAO.reiniciarEstadosDeLaSeccion(2);
            estadisticasTemaTestbd.eliminarEstadisticasDeLaSeccion(2);
        }
	
	}
	
	public void configurarNumeroPreguntas(final ListPreference listPreferenceEscogerNumeroPreguntas){
		listPreferenceEscogerNumeroPreguntas.setTitle(context.getString(R.string.NumeroDePreguntas));
		listPreferenceEscogerNumeroPreguntas.setDialogTitle(context.getString(R.string.EscogeElNumeroDePreguntas));
		// Labels and stored values are the same three counts, at matching indexes.
		CharSequence[] entradas = {"25","50","100"};
		CharSequence[] valores = {"25", "50","100"};
		listPreferenceEscogerNumeroPreguntas.setEntries(entradas);
		listPreferenceEscogerNumeroPreguntas.setEntryValues(valores);
		
		int numeroPreguntasActual = getNumeroPreguntas();

		//Recuperar cual es el valor de numero de preguntas seleccionado
		for(int i=0;i<valores.length;i++){
			// Matches on the string form of the stored int. A stored value outside the list, such
			// as 40, selects no entry, but the summary still shows 40.
			if(valores[i].equals(""+numeroPreguntasActual)){
				listPreferenceEscogerNumeroPreguntas.setValueIndex(i);
			}
		}
		listPreferenceEscogerNumeroPreguntas.setSummary(context.getString(R.string.EscogeElNumeroDePreguntasAcontestarEnCadaExamen)+" ("+context.getString(R.string.Actualmente)+" "+numeroPreguntasActual+")");
		// Updates the widget value and the summary, then persists the choice under
		// "numeroPreguntas", the key getNumeroPreguntas reads; returning true lets the preference
		// accept the change.
		listPreferenceEscogerNumeroPreguntas.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
			public boolean onPreferenceChange(Preference preference,Object newValue){
				String valor = (String)newValue;
				listPreferenceEscogerNumeroPreguntas.setValue(valor);
				listPreferenceEscogerNumeroPreguntas.setSummary(context.getString(R.string.EscogeElNumeroDePreguntasAcontestarEnCadaExamen)+" ("+context.getString(R.string.Actualmente)+" "+valor+")");
				configuracionDAO.setConfiguracion("numeroPreguntas",valor);
				return true;
			}
		});
	}
	
	/**
	 * Devolver el número de preguntas por defecto que se muestran en examen
	 * @return
	 */
	public int getNumeroPreguntas(){
		// Reads the key that configurarNumeroPreguntas writes, with 50 as the fallback.
		return getValorInt(numeroPreguntasPorDefecto,"numeroPreguntas");
	}	

	public void configurarTiempo(final ListPreference listPreferenceEscogerTiempo){
		listPreferenceEscogerTiempo.setTitle(context.getString(R.string.Tiempo));
		listPreferenceEscogerTiempo.setDialogTitle(context.getString(R.string.EligeElTiempo)+" :");
		CharSequence[] valores = {"5", "10","30","60","90"};
		// Labels append the localized word for minutes, while the values stay bare numbers, so the
		// stored time has no unit text.
		CharSequence etiquetas[] = {"5 "+context.getString(R.string.minutos),"10 "+context.getString(R.string.minutos),"30 "+context.getString(R.string.minutos),"60 "+context.getString(R.string.minutos),"90 "+context.getString(R.string.minutos)};
		listPreferenceEscogerTiempo.setEntries(etiquetas);
		listPreferenceEscogerTiempo.setEntryValues(valores);
		
		int tiempo = getTiempo();
		
		//Recuperar cual es el valor de tiempo seleccionado
		for(int i=0;i<valores.length;i++){
			// Preselects the entry whose value string equals the stored minutes; an unlisted value
			// leaves the selection unchanged.
			if(valores[i].equals(""+tiempo)){
				listPreferenceEscogerTiempo.setValueIndex(i);
			}
		}
		
		listPreferenceEscogerTiempo.setSummary(context.getString(R.string.EscogeElTiempoLimiteParaContestarCadaTestEnModoExamen)+" ("+context.getString(R.string.Actualmente)+" "+tiempo+" "+context.getString(R.string.minutos)+")");
		listPreferenceEscogerTiempo.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
			public boolean onPreferenceChange(Preference preference,Object newValue){
				String valor = (String)newValue;
				listPreferenceEscogerTiempo.setValue(valor);
				listPreferenceEscogerTiempo.setSummary(context.getString(R.string.EscogeElTiempoLimiteParaContestarCadaTestEnModoExamen)+" ("+context.getString(R.string.Actualmente)+" "+valor+" "+context.getString(R.string.minutos)+")");
				// Persists under "Configuracion_tiempo", the key getTiempo reads.
				configuracionDAO.setConfiguracion("Configuracion_tiempo",valor);
				return true;
			}
		});
	}
	
	/**
	 * Devolver el tiempo por defecto
	 * @return
	 */
	public int getTiempo(){
		return getValorInt(tiempoPorDefecto,"Configuracion_tiempo");
	}	
	

	/**
	 * Devolver el identificativo de google admob a usar (SimularExamenListado lleva uno independiente)
	 * @param nombreClase
	 * @return
	 */
	public String getPublicidadGooglePlayInterstitial(String nombreClase){
		// nombreClase must be non-null and is compared with the exact simple class name; only that
		// activity gets its own interstitial key, and every other caller shares "admob_inter".
		if(nombreClase.equals("SimularExamenListadoActivity")) return getValorString(publicidadAdmobInterstitialPorDefecto,"admob_inter_simularExamenListado");
		else return getValorString(publicidadAdmobInterstitialPorDefecto,"admob_inter");
	}

	/**
	 * Devolver el identificativo de google admob a usar (Pantalla Principal llevamos uno independiente)
	 * @param nombreClase
	 * @return
	 */
	public String getPublicidadGooglePlayBanner(String nombreClase){
		// Same rule as the interstitial lookup: only "PrincipalActivity" reads its own banner key,
		// and every other class reads "admob_banner".
		if(nombreClase.equals("PrincipalActivity")) return getValorString(publicidadAdmobBannerPorDefecto,"admob_banner_principal");
		else return getValorString(publicidadAdmobBannerPorDefecto,"admob_banner");
	}


    /**
     * Devolver el identificativo de google admob para publicidad RewardedVideo
     * @return
     */
    public String getPublicidadGooglePlayVideoRecompensado(){
        return getValorString(publicidadAdmobVideoRecompensadoPorDefecto,"admob_video_recompensado");
    }
	
	/**
	 * Devolver si queremos que aparezcan los enlaces en la pantalla principal
	 * @return
	 */
	public boolean isMostrarAppEnlacesPantallaPrincipal(){
		// These flags are stored as "1"/"0" by their setters, unlike the "yes"/"no" toggles; the
		// int argument is the default passed to getValorBoolean, here 0.
		return getValorBoolean(0,"mostrar_AppEnlacesPantallaPrincipal");
	}	
	
	/**
	 * Establecer si queremos que aparezcan los enlaces en la pantalla principal
	 * @param activo
	 */
	public void setMostrarAppEnlacesPantallaPrincipal(boolean activo){
		// Writes the same "1"/"0" strings that isMostrarAppEnlacesPantallaPrincipal reads through
		// getValorBoolean.
		if(activo) configuracionDAO.setConfiguracion("mostrar_AppEnlacesPantallaPrincipal", "1");
		else configuracionDAO.setConfiguracion("mostrar_AppEnlacesPantallaPrincipal", "0");
	}	
	
	/**
	 * Devolver si queremos que la apliación se muestre en modo nocturno
	 * @return
	 */
	public boolean isModoNocturno(){
		return getValorBoolean(0,"modo_nocturno");
	}	
	
	/**
	 * Establecer si queremos que se muestre en modo nocturno
	 * @param activo
	 */
	public void setModoNocturno(boolean activo){
		if(activo) configuracionDAO.setConfiguracion("modo_nocturno", "1");
		else configuracionDAO.setConfiguracion("modo_nocturno", "0");
	}	
	
	/**
	 * Devolver el tipo de publicidad a usar
	 * @return
	 */
	public int getTipoPublicidad() {
		// Reads "tipo_publicidad" with ConstantesFijas.TIPO_PUBLICIDAD_ADMOB as the fallback; this
		// class has no setter for it.
		return getValorInt(tipoPublicidadPorDefecto,"tipo_publicidad");
	}	
	
	/**
	 * Establecer el tamaño del texto
	 * @param valor
	 */
	public void setTamanoTexto(int valor) {
		// Stores the size as a decimal string, so getTamanoTexto can read it back through
		// getValorInt.
		configuracionDAO.setConfiguracion("tamano_textos",""+valor);
	}
	
	/**
	 * Devolver el tipo de tamaño de texto
	 * @return
	 */
	public int getTamanoTexto() {
		return getValorInt(tamanoTextoPorDefecto,"tamano_textos");
	}
	
	/**
	 * Devolver el tiempo máximo para cargar un frame
	 * @return
	 */
	public int getMilisegundosEsperaCargaFrame(){
		return getValorInt(milisegundosEsperaCargaFramePorDefecto,"milisegundos_espera_carga_frame");
	}
	
	/**
	 * Devolver si mostramos o no el mensaje de publicidad
	 * @return
	 */
	public boolean isMostrarMensajePublicidad(){
		return getValorBoolean(0,"mostrar_mensaje_publicidad");
	}

	/**
	 * Devolver si filtrar la publicidad por location
	 * @return
	 */
	public boolean isPublicidadFiltrarPorLocation(){
		// Unlike the other flags, this one passes 1 as its default.
		return getValorBoolean(1,"publicidad_filtrar_por_location");
	}

	/**
	 * Devolver si filtrar la publicidad acorde con lo que activa en la tabla configuración
	 * @return
	 */
	public boolean isPublicidadDesignedForFamilies(){
		return getValorBoolean(0,"designed_for_families");
	}

	/**
	 * Labels and language codes are parallel arrays: the label at index i names the code at index
	 * i, and getTextoIdioma and the selection loop depend on that.
	 */
	public void configurarIdioma(final ListPreference listPreferenceEscogerIdioma){
		listPreferenceEscogerIdioma.setTitle(context.getString(R.string.Idioma));
		listPreferenceEscogerIdioma.setDialogTitle(context.getString(R.string.EscogeElIdioma));
		
		// Establecer el array de opciones
		CharSequence[] arrayIdioma = {
				context.getString(R.string.Ingles),
				context.getString(R.string.Espanol),
				context.getString(R.string.Portugues),
				context.getString(R.string.Aleman),
				context.getString(R.string.Indonesio),
				context.getString(R.string.Italiano),
				context.getString(R.string.Ruso),
				context.getString(R.string.Turco)};

		CharSequence[] arrayIdiomaValores= {"en", "es","pt","de","id","it","ru","tr"};
		
		listPreferenceEscogerIdioma.setEntries(arrayIdioma);
		listPreferenceEscogerIdioma.setEntryValues(arrayIdiomaValores);

		String idioma = getIdioma();
		
		// Obtenemos el texto del idioma seleccionado segun el valor
		CharSequence textoIdioma = getTextoIdioma(arrayIdioma, arrayIdiomaValores, idioma);

		//Recuperar cual es el valor seleccionado
		for(int i=0;i<arrayIdiomaValores.length;i++){
			if(arrayIdiomaValores[i].equals(idioma)){
				textoIdioma = arrayIdioma[i];
			}
		}

		// Preselects the entry whose code equals the stored language. An unlisted code selects
		// nothing and leaves the label lookup with its "" result.
		for(int i=0;i<arrayIdiomaValores.length;i++){
			if(arrayIdiomaValores[i].equals(""+idioma)){
				listPreferenceEscogerIdioma.setValueIndex(i);
			}
		}

		listPreferenceEscogerIdioma.setSummary(context.getString(R.string.EscogeElIdioma)+" ("+context.getString(R.string.Actualmente)+" "+textoIdioma+")");

		//Recargar al pulsar el botón para que carge el nuevo el idioma
		final CharSequence[] arrayIdiomaValoresFinal =arrayIdiomaValores;
		// Final references let the anonymous listener read both arrays after this method returns.
		final CharSequence[] arrayIdiomaFinal =arrayIdioma;
		listPreferenceEscogerIdioma.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
			public boolean onPreferenceChange(Preference preference,Object newValue){
				String valor = (String)newValue;
				listPreferenceEscogerIdioma.setValue(valor);
				// Obtenemos el texto del idioma seleccionado segun el valor
				CharSequence idiomaExtendido = getTextoIdioma(arrayIdiomaFinal, arrayIdiomaValoresFinal, valor);
				listPreferenceEscogerIdioma.setSummary(context.getString(R.string.EscogeElIdioma)+" ("+context.getString(R.string.Actualmente)+" "+idiomaExtendido+")");
				// Persists the code first, then calls Utilidades.setEstablecerIdioma, then reruns
				// configurarIdioma so titles, labels and the summary are read from resources again
				// after that call; the rerun also installs a fresh listener.
				configuracionDAO.setConfiguracion("idioma",valor);
				Utilidades.setEstablecerIdioma(context);
				configurarIdioma(listPreferenceEscogerIdioma);
				return true;
			}
		});
	}
	
	/**
	 * Devolver el idioma a cargar
	 * @return
	 */
	public String getIdioma(){
		return getValorString(idiomaPorDefecto,"idioma");
	}	

	/**
	 * Writes the same "idioma" key that getIdioma and the language listener use.
	 */
	public void setIdioma(String idioma){
		configuracionDAO.setConfiguracion("idioma", idioma);
	}
	
	
	/**
	 * Linear search over the codes. If a code repeats, the last match wins; with no match the
	 * result is "". The label array must be at least as long as the code array.
	 */
	public CharSequence  getTextoIdioma(CharSequence[] arrayIdioma,CharSequence[] arrayIdiomaValores, CharSequence idiomaSeleccionado){

		CharSequence textoIdioma = "";
		// Obtenemos el texto del idioma seleccionado segun el valor
		//Recuperar cual es el valor seleccionado
		for(int i=0;i<arrayIdiomaValores.length;i++){
			if(arrayIdiomaValores[i].equals(idiomaSeleccionado)){
				textoIdioma = arrayIdioma[i];
			}
		}
		return textoIdioma;
	}

	
	public void configurarTantoPorCientoDePreguntasAacertarParaAprobar(final ListPreference listPreferenceTantoPorCientoDePreguntasAacertarParaAprobar,final ParametrosApp parametrosApp){
		// Also stores parametrosApp on this instance, so a later reiniciarEstados can reach the
		// English sections.
		this.setParametrosApp(parametrosApp);

		listPreferenceTantoPorCientoDePreguntasAacertarParaAprobar.setTitle(context.getString(R.string.NivelDeDificultad));
		listPreferenceTantoPorCientoDePreguntasAacertarParaAprobar.setDialogTitle(context.getString(R.string.EligeElTantoPorCientoDePreguntasAacertarParaAprobar)+" :");
		// Establecer el array de opciones
		CharSequence[] arrayDificultad = {
				context.getString(R.string.Facil)+"  (60 % "+context.getString(R.string.preguntasAacertar)+")",
				context.getString(R.string.Media)+"  (80 % "+context.getString(R.string.preguntasAacertar)+")",
				context.getString(R.string.Dificil)+"  (90 % "+context.getString(R.string.preguntasAacertar)+")"};
		// The values match the percentages written into the labels above: 60 easy, 80 medium, 90
		// hard.
		CharSequence[] arrayPorcentajeValores = {"60", "80","90"};
		listPreferenceTantoPorCientoDePreguntasAacertarParaAprobar.setEntries(arrayDificultad);
		listPreferenceTantoPorCientoDePreguntasAacertarParaAprobar.setEntryValues(arrayPorcentajeValores);
		
		// The stored percentage, or the parametrosApp default when none is stored, picks the
		// preselected entry. Example: a default of 80 with no stored row selects the medium entry.
		int tantoPorCientoDePreguntasAacertarParaAprobar = getTantoPorCientoDePreguntasAacertarParaAprobarPorDefecto(parametrosApp);

		for(int i=0;i<arrayPorcentajeValores.length;i++){
			if(arrayPorcentajeValores[i].equals(""+tantoPorCientoDePreguntasAacertarParaAprobar)){
				listPreferenceTantoPorCientoDePreguntasAacertarParaAprobar.setValueIndex(i);
			}
		}
		String textoMostrar = context.getString(R.string.EligeElTantoPorCientoDePreguntasAacertarParaAprobar)+" (" +context.getString(R.string.Actualmente)+ " "+tantoPorCientoDePreguntasAacertarParaAprobar+")";
		listPreferenceTantoPorCientoDePreguntasAacertarParaAprobar.setSummary(Html.fromHtml(textoMostrar));

		listPreferenceTantoPorCientoDePreguntasAacertarParaAprobar.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
			public boolean onPreferenceChange(Preference preference,Object newValue){
				String valor = (String)newValue;
				listPreferenceTantoPorCientoDePreguntasAacertarParaAprobar.setValue(valor);
				String textoMostrar = context.getString(R.string.EligeElTantoPorCientoDePreguntasAacertarParaAprobar)+" (" +context.getString(R.string.Actualmente)+ " "+valor+")";
				listPreferenceTantoPorCientoDePreguntasAacertarParaAprobar.setSummary(textoMostrar);
				// Persists under the same key that
				// getTantoPorCientoDePreguntasAacertarParaAprobarPorDefecto reads.
				configuracionDAO.setConfiguracion("tanto_por_ciento_de_preguntas_acertar_aprobar", valor);
				return true;
			}
		});
	}
	
	/**
	 * Devolver el tanto por ciento de preguntas a contestar para aprobar
	 * @return
	 */
	public int getTantoPorCientoDePreguntasAacertarParaAprobarPorDefecto(ParametrosApp parametrosApp){
		this.setParametrosApp(parametrosApp);
		// parametrosApp must be non-null because its getter supplies the fallback. The method also
		// replaces this instance's parametrosApp as a side effect.
		return getValorInt(parametrosApp.getTantoPorCientoDePreguntasAacertarParaAprobarPorDefecto(),"tanto_por_ciento_de_preguntas_acertar_aprobar");
	}

	public int getNumeroVisualizacionesInstrucciones(){
		// Counter kept as a decimal string under "visualizacionesInstrucciones"; the setter below
		// overwrites it with the given number, and nothing here increments it.
		return getValorInt(numeroVisualizacionesInstrucciones,"visualizacionesInstrucciones");
	}

	public void setNumeroVisualizacionesInstrucciones(int numeroVisualizacionesInstrucciones){
		configuracionDAO.setConfiguracion("visualizacionesInstrucciones",""+numeroVisualizacionesInstrucciones);
	}

    public int getNumeroVisualizacionesMensajePuntuaciones(){
        // Same pattern as the instructions counter, under "visualizacionesMensajePuntuaciones",
        // with 0 as the fallback.
        return getValorInt(numeroVisualizacionesMensajePuntuaciones,"visualizacionesMensajePuntuaciones");
    }

    public void setNumeroVisualizacionesMensajePuntuaciones(int numeroVisualizacionesMensajePuntuaciones){
        configuracionDAO.setConfiguracion("visualizacionesMensajePuntuaciones",""+numeroVisualizacionesMensajePuntuaciones);
    }	
}
