package es.lannefen.openframe.services.validation.util.validators;

import org.apache.commons.validator.Field;
import org.apache.commons.validator.util.ValidatorUtils;

public class GeocodificatValidator{

	private static String ESPANYA = "ESP";
	    	
	/**
	 * Valida un geocodificat. Si el pais es España i l'adresa esta informada,
	 * llavors el geocodificat ha d'esta informat.
	 * @param bean Instancia del objeto que se está validando.
	 * @param field Campo que se está validando.
	 * @return <b>true</b> Si no existe tal propiedad o bien está vacia, si no tenen les condicions correctes és un geocodificat correcte, si no <b>false</b>
	 */
	public static boolean validateGeocodificat(Object bean, Field field) {
		
		String campGeocodificat = field.getVar("campGeocodificat").getValue();   //camp geocodificat
		String campTest = field.getVar("campTest").getValue();
		String campTest2 = field.getVar("campTest2").getValue();
		campGeocodificat = ValidatorUtils.getValueAsString(bean, campGeocodificat);
		campTest = ValidatorUtils.getValueAsString(bean, campTest);
		campTest2 = ValidatorUtils.getValueAsString(bean, campTest2);

		if (campGeocodificat != null && campTest != null && campTest2 != null) {
			try {
                  if (validar_geocodificat(campGeocodificat.trim(), campTest.trim(), campTest2.trim()))
                  	return true;
                  else return false;
			} catch (Exception e) { 
				return false; //Excepcions que salten desde validar_geocodificat
			}  
		} else
			return true;

	}
	
	private static boolean validar_geocodificat(String campGeocodificat, String nomVia, String descPais) { 
		if (nomVia.length() != 0 && campGeocodificat.length() == 0 && descPais.toUpperCase().startsWith(ESPANYA))
              return false; 
		else
              return true;
	} 

}
