package com.base.testOpos.activity.juegos;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.testOpos.persistence.PersonajeJuego;
import com.base.testOpos.util.EfectosImagen;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesNocturno;

import java.util.List;

/**
 * Clase utilizada para mostrar los distintos mensajes de finalizacion
 * de nivel o juego dentro del test asociado a la pantalla de 
 * nivelCompletado.
 *
 */
public class PantallaNivelCompletado 
{

	/**
	 * Se utiliza para mostrar el mensaje, si se ha superado el nivel
	 * y se le da una vuelta con fondo transparente al personaje.
	 * 
	 * @param habilitarVistas Interfaz avisada al finalizar el juego
	 * @param activity Actividad de juego
	 * @param capaContenido Capa de contenido del juego
	 * @param esSolucionado Variable que indica si se ha finalizado el juego y la misión está completa
	 * @param personajesJuegos Personajes que se mueven por el juego
	 * @param isModoNocturno Variable que indica si estamos en modo nocturno
	 */
	public static void mostrarPersonajeAlFinDeJuego(final InterfazHabilitarVistas habilitarVistas,
			final Activity activity,
			final RelativeLayout capaContenido,
			final boolean esSolucionado,
			final List<PersonajeJuego> personajesJuegos,
			final boolean isModoNocturno
			)
	{
		
		// Draws a full-screen image in green when solved and red otherwise, spinning half a turn
		// per second around its centre.
		final ImageView vistaPersonaje = new ImageView(activity);
		if(esSolucionado == true)
		{
			vistaPersonaje.setImageResource(Utilidades.getIdDrawable(activity, "imagen_aspas_verde"));
		}
		else
		{
			vistaPersonaje.setImageResource(Utilidades.getIdDrawable(activity, "imagen_aspas_rojo"));
		}
		
		final RotateAnimation rotate = new RotateAnimation(0, 180, 
		        Animation.RELATIVE_TO_SELF, 0.5f, 
		        Animation.RELATIVE_TO_SELF, 0.5f
		        );
		
		rotate.setDuration(1000);
		rotate.setFillAfter(true);
		// The spin is endless. onAnimationEnd is never reached, so the end-of-game callback relies
		// on the repeat counter instead.
		rotate.setRepeatCount(Animation.INFINITE);

		rotate.setAnimationListener(new Animation.AnimationListener()
		{
			private int numeroRepeticiones;
			
			@Override
			public void onAnimationStart(Animation animation)
			{
				this.numeroRepeticiones = 0;
			}
			@Override
			public void onAnimationRepeat(Animation animation)
			{
				// The counter is reset in onAnimationStart. The callback fires once, on the third
				// repeat, which is about 3 seconds after the start. Later repeats do not fire it
				// again.
				this.numeroRepeticiones++;
				
				//disparo evento al numero 3
				if(this.numeroRepeticiones == 3)
				{
					habilitarVistas.hacerAlFinalizarJuego();
				}

			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
			}
		});
	    
		vistaPersonaje.setAnimation(rotate);

		//Pongo transparente para nocturno
		UtilidadesNocturno.setTransparenciaDefecto(vistaPersonaje, isModoNocturno);		
		
		RelativeLayout.LayoutParams params = null;

		//POSICION EN PHONE
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The rules pin the view to the top-left corner. Its size is then forced to the full screen
		// reported by habilitarVistas.
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		params.leftMargin=0;
    	params.topMargin=0;
    	params.width = habilitarVistas.getScreenWidth();
    	params.height = habilitarVistas.getScreenHeight();
		
		vistaPersonaje.setLayoutParams(params);
		vistaPersonaje.requestLayout();
		capaContenido.addView(vistaPersonaje);
		
		
		
		//-----------------------------------------------------------------------------------------------
		final ImageView vistaTexto = new ImageView(activity);
		if(esSolucionado == true)
		{
			vistaTexto.setImageResource(Utilidades.getIdDrawable(activity, "imagen_texto_nivel_superado"));
		}
		else
		{
			vistaTexto.setImageResource(Utilidades.getIdDrawable(activity, "imagen_texto_nivel_no_superado"));
		}


		
		//POSICION EN PHONE
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		params.leftMargin=0;
		params.topMargin=25;
    	params.width = habilitarVistas.getScreenWidth();
    	// The message strip is 25 px below the top and one fifth of the screen tall. For example,
    	// a screen 1000 px high gives a 200 px strip.
    	params.height = habilitarVistas.getScreenHeight() / 5;
		
		vistaTexto.setLayoutParams(params);
		
		//Animacion
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.1F, 1.0F, 1.0F, 1.25F, ScaleAnimation.RELATIVE_TO_SELF, 1.0F, ScaleAnimation.RELATIVE_TO_SELF, 1.0F);
		scaleAnimation.setDuration(4000);
		vistaTexto.setAnimation(scaleAnimation);

		//Pongo transparente para nocturno
		UtilidadesNocturno.setTransparenciaDefecto(vistaTexto, isModoNocturno);				


        vistaTexto.requestLayout();

        // The message is added after the spinning image, so it is drawn above it.
        capaContenido.addView(vistaTexto);
		
		
		
		//------------------------------
		// Efecto fuegos artificiales si se ha solucionado
		//------------------------------
		
		if(esSolucionado)
		{
			EfectosImagen.crearEfectoFuegosArtificiales(activity, habilitarVistas.getScreenWidth(), habilitarVistas.getScreenHeight());
		}
		
		//------------------------------
		// Los personajes siempre al frente
		//------------------------------
		
        for(int i = 0; i < personajesJuegos.size(); i++)
        {
           	// The characters are brought forward after both overlays are added, so they stay in
           	// front of them. Null entries in the list are skipped.
           	if(personajesJuegos.get(i) != null)
           	{
           		personajesJuegos.get(i).traerPersonajeAlFrente();
           	}
        }
		
	}
			
}
