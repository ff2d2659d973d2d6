package es.lannefen.openframe.services.validation.util.validators;

import org.apache.commons.validator.Field;
import org.apache.commons.validator.GenericValidator;
import org.apache.commons.validator.util.ValidatorUtils;

public class NIFValidator {
   // cadena amb totes les lletres de control, ordenades pel residu mòdul 23
   private final static String cadena="TRWAGMYFPDXBNJZSQVHLCKET";

	/**
	 * Valida una propiedad número de NIF o DNI, sólo verifica que el formato y la letra de validación sea correcta, NO VERIFICA que el
	 * DNI/NIF correspondan a una persona real.
	 * @param bean Instancia del objeto que se está validando.
	 * @param field Campo que se está validando.
	 * @return <b>true</b> si es un DNI/NIF correcto (formato y letra), si no (o si la propiedad no existe o está vacía) <b>false</b>
	 */
	public static boolean validateNIF(Object bean, Field field) {
		String nif = ValidatorUtils.getValueAsString(bean, field.getProperty());

		if (!GenericValidator.isBlankOrNull(nif)) {
			try {
                 return validar_nif(nif);
			} catch (Exception e) { 
				return false; //Excepcions que salten desde validar_nif
			}  
		} else 
			return false;

	}

	// comprova que el nif tingui 9 caràcters, 8 xifres i una lletra de control correcta
	public static boolean validar_nif(String nif) {         
		try {
			//si no es de la longuitud correcta
			if (nif.length() != 9)
				return false;

			String numero = nif.substring(0, nif.length()-1);
			String lletra = nif.substring(nif.length()-1, nif.length()); 

			if (!Character.isLetter(lletra.charAt(0))) 
				return false;
            
			Integer nombreDNI=null;
			if (!Character.isDigit(numero.charAt(0)))
				return false;
			nombreDNI = new Integer(numero); 

			//passem li la lletra al metode per que la valide...             
			return isNifValid(nombreDNI, lletra);
		} catch (Exception e) {
			return false;
		}                           
	}

	// aquest métode calcula si el nif es correcte segons el número
	private static boolean isNifValid(Integer nif, String lletra) {
		//fem el mòdul 23
		int posicio = nif.intValue() % 23;

		//agafem el caràcter
		char caracter = cadena.charAt(posicio); 

		//ho passem a cadena
		String str = new String(new char[]{caracter});
		
		//s'ignoren majúscules i minúscules
		return str.equalsIgnoreCase(lletra);
	} 

}
