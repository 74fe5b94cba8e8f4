/*
 * Builds each row of a list of exam questions. A row shows an optional header, two question text
 * blocks, up to four answer buttons A to D and an optional button that opens the question's
 * chapter text. Row text comes from the owning activity by position, while images and answers come
 * from the Pregunta. The activity's exam object records which answer is marked. A tap on an answer
 * button, when the activity allows it, toggles that answer in the exam, redraws all four buttons
 * from the preloaded image map, asks the activity to recount blank questions and plays a short
 * scale pulse.
 */
package com.base.testOpos.activity.juegos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesImagenesCaracter;
import com.base.testOpos.util.UtilidadesNocturno;

import java.util.List;
import java.util.Map;

/**
 * Clicks on a whole row are not acted on here; each answer button gets its own listener in getView
 * instead.
 */
public class MySimularExamenListadoListAdapter extends ArrayAdapter<Pregunta>
						implements AdapterView.OnItemClickListener
{
	
	/**
	 * Typed as the activity rather than a plain Context because rows call back into it for
	 * question text, the exam state, the enable flag and the blank-question counter.
	 */
	private MySimularExamenListadoActivity appContext = null;
	
	/**
	 * Same list handed to the ArrayAdapter superclass; getView reads each row's Pregunta from it
	 * by position.
	 */
	private List<Pregunta> preguntas = null;
	
	private ParametrosApp parametrosApp;

	private boolean isVisibleButtonVerTextoEnCapitulo;
	
	/**
	 * Maps names built as boton_respuesta_ plus a lowercase letter plus _activa or _correcta to
	 * drawable ids. Every letter a to d that gets drawn needs both entries, or unboxing the
	 * missing null Integer throws NullPointerException.
	 */
	private Map<String, Integer> imagenesPrecargadas;
	
	private UtilidadesImagenesCaracter utilidadesImagenesCaracterEncabezadoPregunta;
	private UtilidadesImagenesCaracter utilidadesImagenesCaracterPregunta;
	private UtilidadesImagenesCaracter utilidadesImagenesCaracterPregunta2;
	private UtilidadesImagenesCaracter utilidadesImagenesCaracterRespuestas;
	
	private int anchoPantalla;
	private int altoPantalla;
	
	/**
	 * Passed unchanged to every answer button through setRespuesta.
	 */
	private int tamanoBotonRespuesta;
	
	protected PantallaTestUtilities pantallaTestUtilities;
	
	private boolean isOrientationPortrait;
	/** Indica si esta activo el modo nocturno. */
	private boolean isModoNocturno;
	
	
	
	  public MySimularExamenListadoListAdapter(final MySimularExamenListadoActivity context,
			  									final int textViewResourceId,
			  									final List<Pregunta> preguntas,
			  									final ParametrosApp parametrosApp,
			  									final boolean isVisibleButtonVerTextoEnCapitulo,
					  							final Map<String, Integer> imagenesPrecargadas,
					  							final UtilidadesImagenesCaracter utilidadesImagenesCaracterEncabezadoPregunta,
					  							final UtilidadesImagenesCaracter utilidadesImagenesCaracterPregunta,
					  							final UtilidadesImagenesCaracter utilidadesImagenesCaracterPregunta2,
					  							final UtilidadesImagenesCaracter utilidadesImagenesCaracterRespuestas,
      											final int anchoPantalla,
      											final int altoPantalla,
      											final int tamanoBotonRespuesta,
      											final PantallaTestUtilities pantallaTestUtilities,
      											final boolean isOrientationPortrait,
      											final boolean isModoNocturno)
	  {
		  super(context, textViewResourceId, preguntas);

		  this.appContext = context;
		  
		  this.preguntas = preguntas;
		  
		  this.parametrosApp = parametrosApp;
		  
		  this.isVisibleButtonVerTextoEnCapitulo = isVisibleButtonVerTextoEnCapitulo;
		  
		  this.imagenesPrecargadas = imagenesPrecargadas;
		  
		  this.utilidadesImagenesCaracterEncabezadoPregunta = utilidadesImagenesCaracterEncabezadoPregunta;
		  this.utilidadesImagenesCaracterPregunta = utilidadesImagenesCaracterPregunta;
		  this.utilidadesImagenesCaracterPregunta2 = utilidadesImagenesCaracterPregunta2;
		  this.utilidadesImagenesCaracterRespuestas = utilidadesImagenesCaracterRespuestas;
		  
		  this.anchoPantalla = anchoPantalla;
		  this.altoPantalla = altoPantalla;
		  
		  this.tamanoBotonRespuesta = tamanoBotonRespuesta;
		  this.pantallaTestUtilities = pantallaTestUtilities;
		  
		  this.isOrientationPortrait = isOrientationPortrait;
		  this.isModoNocturno = isModoNocturno;
	  }


	  @Override
	  public View getView(final int position, View convertView, final ViewGroup parent)
	  {
		// A position outside the list throws IndexOutOfBoundsException from List.get.
		final Pregunta pregunta = preguntas.get(position);
		
	    // inflate the row layout
		final LayoutInflater inflater = (LayoutInflater)this.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
		// A new row is inflated on every call, so the listeners and backgrounds set below always
		// start from the layout's defaults rather than from a recycled row.
		convertView = inflater.inflate(R.layout.linea_simular_examen_listado, null);
		
		if (this.isModoNocturno)
		{
			// Night mode recolors the row background and both question bars before any content is
			// added to them.
			UtilidadesNocturno.setColorPrincipal2Nocturno(this.appContext, convertView, R.id.LinearLayout01);
			
			UtilidadesNocturno.setColorPrincipal2Nocturno(this.appContext, convertView, R.id.barraPregunta01);
			UtilidadesNocturno.setColorPrincipal2Nocturno(this.appContext, convertView, R.id.barraPregunta02);
		}
		
		//----------------------------------
		//DATOS
		//----------------------------------
		
	    setEncabezadoPregunta(convertView, position);

		final LinearLayout barraPregunta01 = (LinearLayout)convertView.findViewById(R.id.barraPregunta01);
		
		// The question text is taken from the activity by position, while the image comes from the
		// Pregunta itself; the second bar uses the same split.
		this.pantallaTestUtilities.setBarraTextpregunta01(barraPregunta01,
				this.appContext.getPregunta(position),
				pregunta.getImagen(),
				this.utilidadesImagenesCaracterPregunta,
				20
				);				

		
		final LinearLayout barraPregunta02 = (LinearLayout)convertView.findViewById(R.id.barraPregunta02);
		
		this.pantallaTestUtilities.setBarraTextpregunta02(barraPregunta02,
				this.appContext.getPregunta2(position),
				pregunta.getImagen2(),
				this.utilidadesImagenesCaracterPregunta2,
				20
				);				

		
		
		//----------------------------------
		//BOTONES
		//----------------------------------
		
		final Button buttonA = (Button)convertView.findViewById(R.id.buttonA);
		final Button buttonB = (Button)convertView.findViewById(R.id.buttonB);
		final Button buttonC = (Button)convertView.findViewById(R.id.buttonC);
		final Button buttonD = (Button)convertView.findViewById(R.id.buttonD);
		
		final LinearLayout linearLayoutTextA = (LinearLayout)convertView.findViewById(R.id.linearLayoutTextA);				
		final LinearLayout linearLayoutTextB = (LinearLayout)convertView.findViewById(R.id.linearLayoutTextB);				
		final LinearLayout linearLayoutTextC = (LinearLayout)convertView.findViewById(R.id.linearLayoutTextC);				
		final LinearLayout linearLayoutTextD = (LinearLayout)convertView.findViewById(R.id.linearLayoutTextD);				
		

	    final View.OnClickListener listenerA = new View.OnClickListener() 
	    {
	    	public void onClick(final View v) 
	    	{
	    		// Taps are ignored while the activity reports its elements as disabled, so neither
	    		// the exam nor the buttons change; the pulse only follows an accepted tap.
	    		if(appContext.isHabilitarElementos())
	    		{
	    			onClickButtonA(buttonA, buttonB, buttonC, buttonD, pregunta);
	    			
	    			aplicarEfectoAumentantivo(buttonA);
	    		}
	    		
	    	}
	    };
	    
	    buttonA.setOnClickListener(listenerA);
		

		
		buttonB.setOnClickListener(new View.OnClickListener()
		{ 
	      public void onClick(final View v) 
	      {
	    		if(appContext.isHabilitarElementos())
	    		{
	    			onClickButtonB(buttonA, buttonB, buttonC, buttonD, pregunta);
	    			
	    			aplicarEfectoAumentantivo(buttonB);
	    		}
	      }  
	    });
		
		
		buttonC.setOnClickListener(new View.OnClickListener()
		{ 
	      public void onClick(final View v) 
	      {
	    		if(appContext.isHabilitarElementos())
	    		{
	    			onClickButtonC(buttonA, buttonB, buttonC, buttonD, pregunta);
	    			
	    			aplicarEfectoAumentantivo(buttonC);
	    		}
	      }  
	    });
		

		buttonD.setOnClickListener(new View.OnClickListener()
		{ 
	      public void onClick(final View v) 
	      {
	    		if(appContext.isHabilitarElementos())
	    		{
	    			onClickButtonD(buttonA, buttonB, buttonC, buttonD, pregunta);
	    			
	    			aplicarEfectoAumentantivo(buttonD);
	    		}
	      }  
	    });
		

		// Answer A is always drawn, so getRespuestasPosibles must have at least one entry. B, C
		// and D are drawn only when the array reaches them: a length of 2 draws A and B and leaves
		// C and D with the layout's default look, though listeners are still attached to all four.
		this.setRespuesta(buttonA,
							linearLayoutTextA,
							pregunta.getRespuestasPosibles()[0],
							"A",
							pregunta.getIdPregunta(),
							this.tamanoBotonRespuesta);					

		if (pregunta.getRespuestasPosibles().length > 1)
		{
			this.setRespuesta(buttonB,
								linearLayoutTextB,
								pregunta.getRespuestasPosibles()[1],
								"B",
								pregunta.getIdPregunta(),
								this.tamanoBotonRespuesta);					
		}
		
		if (pregunta.getRespuestasPosibles().length > 2)
		{
			this.setRespuesta(buttonC,
								linearLayoutTextC,
								pregunta.getRespuestasPosibles()[2],
								"C",
								pregunta.getIdPregunta(),
								this.tamanoBotonRespuesta);					
		}
		
		if (pregunta.getRespuestasPosibles().length > 3)
		{
			this.setRespuesta(buttonD,
								linearLayoutTextD,
								pregunta.getRespuestasPosibles()[3],
								"D",
								pregunta.getIdPregunta(),
								this.tamanoBotonRespuesta);					
		}
		
		
		//boton ir a capitulo
		
		final Button buttonVerTextoEnCapitulo = (Button)convertView.findViewById(R.id.buttonVerTextoEnCapitulo);

		// When disabled, the chapter button is set to GONE rather than INVISIBLE, so it takes no
		// space in the row.
		if(this.isVisibleButtonVerTextoEnCapitulo == true)
		{
			//La pongo visible
			buttonVerTextoEnCapitulo.setVisibility(Button.VISIBLE);
			
			
			
			int idDrawable = Utilidades.getIdDrawable(this.appContext,
					Utilidades.getNombreImagenBoton(this.appContext.getString(R.string.verTextoEnCapitulo)));
			
			// A positive id means a drawable named after the button label exists, and that image
			// replaces the text entirely. Otherwise a generic icon sized from the screen
			// dimensions is applied.
			if(idDrawable > 0)
			{
				buttonVerTextoEnCapitulo.setBackgroundResource(idDrawable);
				buttonVerTextoEnCapitulo.setText("");
			}
			else
			{
				Utilidades.setIconoTest(this.appContext, buttonVerTextoEnCapitulo, this.anchoPantalla, this.altoPantalla, this.isModoNocturno);
			}
			
			
			
			
			buttonVerTextoEnCapitulo.setOnClickListener(new View.OnClickListener()
			{ 
		      public void onClick(final View v) 
		      {
		    	  // Passes the Pregunta captured for this row, not its position, to the activity.
		    	  appContext.onClickButtonVerTextoEnCapitulo(pregunta);
		      }
		    });
		    
		}
		else
		{
			buttonVerTextoEnCapitulo.setVisibility(Button.GONE);
		}
	    					
		return convertView;
	}
	
	
/**
 * Metodo que genera y dibuja lo que tiene que tener cada respuesta
 * y la marca si el usuario ya la tenia marcada.
 * @param button
 * @param linearLayoutText
 * @param respuestaPosible
 * @param opcion
 * @param idPregunta
 * @param tamanoBotonRespuesta
 */
	protected void setRespuesta(final Button button,
								final LinearLayout linearLayoutText,
								final String respuestaPosible,
								final String opcion,
								final int idPregunta,
								final int tamanoBotonRespuesta)
	{
		// Key built from the lowercased letter, e.g. opcion B gives boton_respuesta_b_activa; this
		// unmarked image is the base look passed to the shared drawing helper.
		final int idImagenBotonActiva = imagenesPrecargadas.get("boton_respuesta_" + opcion.toLowerCase() + "_activa");
		
		this.pantallaTestUtilities.setRespuesta(button,
				linearLayoutText, 
				this.utilidadesImagenesCaracterRespuestas,
				respuestaPosible, 
				idImagenBotonActiva,
				anchoPantalla,
				this.isOrientationPortrait,
				tamanoBotonRespuesta,
				ConstantesFijas.TAMANO_TEXTO_NORMAL
				);		
		
		
		// With no answer text, only the helper's drawing is kept and no marked or unmarked
		// background is applied.
		if(respuestaPosible != null)
		{
			//Si tiene la respuesta marcada se marca
			if(this.appContext.getExamen().isRespuestaMarcada(idPregunta, respuestaPosible) == true)
			{
				this.dibujarBotonMarcado(button, opcion);
			}
			else
			{
				this.dibujarBotonDesmarcado(button, opcion);
			}
				
		}
		
	}	
	
	/**
	 * Toggles answer A. If the exam already has A marked for this question, it is cleared by
	 * storing null; otherwise A is stored. B, C and D are then always drawn unmarked, so at most
	 * one of the four buttons shows as marked. The activity recounts blank questions at the end.
	 */
	public void onClickButtonA(final Button buttonA,
			final Button buttonB,
			final Button buttonC,
			final Button buttonD,
			final Pregunta pregunta)
	{

		
		// The exam knows whether this answer is the marked one.
		if(this.appContext.getExamen().isRespuestaMarcada(pregunta.getIdPregunta(), pregunta.getRespuestaA()))
		{
			//Desmarco la respuesta
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), null, true);

			this.dibujarBotonDesmarcado(buttonA, "a");
		}
		else
		{
			//Marco la respuesta
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), pregunta.getRespuestaA(), true);

			this.dibujarBotonMarcado(buttonA, "a");
		}
			
		this.dibujarBotonDesmarcado(buttonB, "b");
		this.dibujarBotonDesmarcado(buttonC, "c");
		this.dibujarBotonDesmarcado(buttonD, "d");

		
		// Runs after every toggle, mark or unmark, since either can change whether the question
		// counts as blank.
		this.appContext.refrescarNumeroPreguntasEnBlanco();
	}

	/**
	 * Same toggle as onClickButtonA for answer B. The other buttons are cleared partly before and
	 * partly after the check, which gives the same final drawing.
	 */
	public void onClickButtonB(final Button buttonA,
			final Button buttonB,
			final Button buttonC,
			final Button buttonD,
			final Pregunta pregunta)
	{

		this.dibujarBotonDesmarcado(buttonA, "a");
		
		if(this.appContext.getExamen().isRespuestaMarcada(pregunta.getIdPregunta(), pregunta.getRespuestaB()))
		{
			//Desmarco la respuesta
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), null, true);

			this.dibujarBotonDesmarcado(buttonB, "b");

		}
		else
		{
			//Marco la respuesta
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), pregunta.getRespuestaB(), true);

			this.dibujarBotonMarcado(buttonB, "b");

		}
			
		this.dibujarBotonDesmarcado(buttonC, "c");
		this.dibujarBotonDesmarcado(buttonD, "d");

		
		this.appContext.refrescarNumeroPreguntasEnBlanco();
	}

	/**
	 * Same toggle for answer C, with A and B cleared before the check and D after it.
	 */
	public void onClickButtonC(final Button buttonA,
			final Button buttonB,
			final Button buttonC,
			final Button buttonD,
			final Pregunta pregunta)
	{

		this.dibujarBotonDesmarcado(buttonA, "a");
		this.dibujarBotonDesmarcado(buttonB, "b");
		
		if(this.appContext.getExamen().isRespuestaMarcada(pregunta.getIdPregunta(), pregunta.getRespuestaC()))
		{
			//Desmarco la respuesta
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), null, true);
			
			this.dibujarBotonDesmarcado(buttonC, "c");
		}
		else
		{
			//Marco la respuesta
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), pregunta.getRespuestaC(), true);

			this.dibujarBotonMarcado(buttonC, "c");
		}
			
		this.dibujarBotonDesmarcado(buttonD, "d");

		
		this.appContext.refrescarNumeroPreguntasEnBlanco();
	}

	/**
	 * Same toggle for answer D; here all three other buttons are cleared before the check.
	 */
	public void onClickButtonD(final Button buttonA,
			final Button buttonB,
			final Button buttonC,
			final Button buttonD,
			final Pregunta pregunta)
	{

		this.dibujarBotonDesmarcado(buttonA, "a");
		this.dibujarBotonDesmarcado(buttonB, "b");
		this.dibujarBotonDesmarcado(buttonC, "c");
		
		if(this.appContext.getExamen().isRespuestaMarcada(pregunta.getIdPregunta(), pregunta.getRespuestaD()))
		{
			//Desmarco la respuesta
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), null, true);

			this.dibujarBotonDesmarcado(buttonD, "d");
		}
		else
		{
			//Marco la respuesta
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), pregunta.getRespuestaD(), true);

			this.dibujarBotonMarcado(buttonD, "d");
		}

		
		this.appContext.refrescarNumeroPreguntasEnBlanco();
	}
	
	/**
	 * Shows the _correcta image for the letter as the marked look, then reapplies night-mode
	 * transparency, which both drawing methods set after the background.
	 */
	private void dibujarBotonMarcado(final Button button, final String opcion)
	{
		int idImagenBoton;
		
		idImagenBoton = this.imagenesPrecargadas.get("boton_respuesta_" + opcion.toLowerCase() + "_correcta");

		//Pongo la imagen
		button.setBackgroundResource(idImagenBoton);
		
		
		
		//Pongo transparente para nocturno
		UtilidadesNocturno.setTransparenciaDefecto(button, this.isModoNocturno);
	}
	
	/**
	 * Restores the _activa image, the same one setRespuesta passes as the base, so an unmarked
	 * button matches a freshly drawn one.
	 */
	private void dibujarBotonDesmarcado(final Button button, final String opcion)
	{
		int idImagenBoton;
		
		idImagenBoton = this.imagenesPrecargadas.get("boton_respuesta_" + opcion.toLowerCase() + "_activa");

		//Pongo la imagen
		button.setBackgroundResource(idImagenBoton);
		
		//Pongo transparente para nocturno
		UtilidadesNocturno.setTransparenciaDefecto(button, this.isModoNocturno);		
	}	
	
	
	private void aplicarEfectoAumentantivo(final Button button)
	{
		// Grows from 80% to 120% on both axes around the button's centre (pivot 0.5 of its own
		// size) over 200 ms. Fill-after is not set, so the button returns to its normal size when
		// the pulse ends.
		final ScaleAnimation scaleAnimation = new ScaleAnimation(	0.8f,
																	1.2f,
																	0.8f,
																	1.2f,
																	Animation.RELATIVE_TO_SELF,
																	0.5f,
																	Animation.RELATIVE_TO_SELF,
																	0.5f);
		scaleAnimation.setDuration(200);
		
		// The set is built with shareInterpolator false, so the scale keeps its own interpolator.
		final AnimationSet animationSet = new AnimationSet(false);
		
		animationSet.addAnimation(scaleAnimation);
		
		button.startAnimation(animationSet);
		
	}


	/**
	 * Metodo que dibuja el encabezado de pregunta.
	 * @param view
	 * @param preguntaPos
	 */
	public void setEncabezadoPregunta(final View view, final int preguntaPos)
	{
		final LinearLayout linearLayoutFondoLinearLayoutEncabezadoPregunta = (LinearLayout)view.findViewById(R.id.fondoLinearLayoutEncabezadoPregunta);
		final LinearLayout linearLayoutEncabezadoPregunta = (LinearLayout)view.findViewById(R.id.linearLayoutEncabezadoPregunta);
		// Clears earlier header content so repeated calls on the same view do not stack header
		// strings.
		linearLayoutEncabezadoPregunta.removeAllViews();
		
		String encabezadoPregunta = this.appContext.getEncabezadoPregunta(preguntaPos);			
		
		// An empty header hides both the header and its background; a null header would throw
		// NullPointerException on equals.
		if (!encabezadoPregunta.equals(""))
	    {

			linearLayoutFondoLinearLayoutEncabezadoPregunta.setVisibility(LinearLayout.VISIBLE);
			linearLayoutEncabezadoPregunta.setVisibility(LinearLayout.VISIBLE);
			
			this.utilidadesImagenesCaracterEncabezadoPregunta.mostrarCadenasConImagenesCaracter(linearLayoutEncabezadoPregunta, encabezadoPregunta, null);
	    }
	    else
	    {
	    	linearLayoutEncabezadoPregunta.setVisibility(LinearLayout.GONE);
	    	linearLayoutFondoLinearLayoutEncabezadoPregunta.setVisibility(LinearLayout.GONE);
	    }
		
		
		// The night recolor runs in both branches, even when the header is hidden.
		if(this.isModoNocturno == true)
		{
			UtilidadesNocturno.setColorPrincipal2Nocturno(appContext, view, R.id.linearLayoutEncabezadoPregunta);
		}
	    
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{

		
	}
	
}
