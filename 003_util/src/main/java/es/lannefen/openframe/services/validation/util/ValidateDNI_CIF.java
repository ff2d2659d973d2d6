/*
 * Checks identity codes for a Commons Validator run that reports to a Spring Errors object.
 * validateDNI and validateCIF each read the field's property from the bean as a string and return
 * only a boolean; neither adds anything to errors. DNI checking is done by the nested
 * NIFValidator, which checks the length, the eight-character number and the control letter, while
 * CIF checking goes to CIFValidator.
 */
package es.lannefen.openframe.services.validation.util;

import es.lannefen.openframe.services.validation.util.validators.CIFValidator;

import org.apache.commons.validator.Field;
import org.apache.commons.validator.GenericValidator;
import org.apache.commons.validator.ValidatorAction;
import org.apache.commons.validator.util.ValidatorUtils;
import org.springframework.validation.Errors;

public class ValidateDNI_CIF {
   
	private static final long serialVersionUID = 1L;

	/**
	 * A blank or null value passes, so an empty optional field is accepted; any exception thrown
	 * during the check counts as invalid.
	 */
	public static boolean validateDNI(Object bean, ValidatorAction va, Field field, Errors errors){
		String dni = ValidatorUtils.getValueAsString(bean, field.getProperty());
		if (!GenericValidator.isBlankOrNull(dni)) {
			
			try {
				
				if(NIFValidator.validar_nif(dni)){
					return true;
				}else {
					return false;
				}
				
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Unlike validateDNI, a blank or null value returns false, so the field fails when empty;
	 * exceptions from CIFValidator also count as invalid.
	 */
	public static boolean validateCIF(Object bean, ValidatorAction va, Field field, Errors errors){
		String cif = ValidatorUtils.getValueAsString(bean, field.getProperty());
		if (!GenericValidator.isBlankOrNull(cif)) {
			
			try {
				
				if(CIFValidator.validar_cif(cif)){
					return true;
				}else {
					return false;
				}
				
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}
	

	private static class NIFValidator {
		NIFValidator(){}
		
		/**
		 * Accepts exactly nine characters: eight that parse as a number starting with a digit,
		 * then a letter that must match the number's control letter, ignoring case.
		 */
		private static boolean validar_nif (String dni ) {
			
			if((dni==null) || (dni.length() != 9)) {
				return false;
			}
				
			// Both substrings are in range because the length was just checked to be exactly nine.
			String numero = dni.substring(0,8);
					
			String lletra = dni.substring(8,9); 
					
			Integer nombreDNI = null;
					
			try {
				// Any text Integer cannot parse rejects the DNI, and so does a leading sign.
				if (!Character.isDigit(numero.charAt(0))) return false;
				nombreDNI = new Integer(numero);
			} catch (Exception e) {
				return false;
			}
			if (dni.length() != 9) return false;	

			char ch = lletra.charAt(0);
			
			if(!Character.isLetter(ch)){
				return false;
			}
			
			boolean lletraCorrecte = false;
				
			// The control letter is determined by the number modulo 23
			switch (nombreDNI.intValue()%23){
					   // Example: 12345678 % 23 is 14 (23 × 536768 = 12345664), so 12345678Z and
					   // 12345678z pass while 12345678A fails.
					   case 0: lletraCorrecte=proceder("T",lletra);
						break;
					   case 1: lletraCorrecte=proceder("R",lletra);
						break;
					   case 2: lletraCorrecte=proceder("W",lletra);
						break;
					   case 3: lletraCorrecte=proceder("A",lletra);
						break;
					   case 4: lletraCorrecte=proceder("G",lletra);
						break;
					   case 5: lletraCorrecte=proceder("M",lletra);
						break;
					   case 6: lletraCorrecte=proceder("Y",lletra);
						break;
					   case 7: lletraCorrecte=proceder("F",lletra);
						break;
					   case 8: lletraCorrecte=proceder("P",lletra);
						break;					   
					   case 9: lletraCorrecte=proceder("D",lletra);
						break;
					   case 10: lletraCorrecte=proceder("X",lletra);
						break;
					   case 11: lletraCorrecte=proceder("B",lletra);
						break;
					   case 12: lletraCorrecte=proceder("N",lletra);
						break;
					   case 13: lletraCorrecte=proceder("J",lletra);
						break;
					   case 14: lletraCorrecte=proceder("Z",lletra);
						break;
					   case 15: lletraCorrecte=proceder("S",lletra);
						break;
					   case 16: lletraCorrecte=proceder("Q",lletra);
						break;
					   case 17: lletraCorrecte=proceder("V",lletra);
						break;					   
					   case 18: lletraCorrecte=proceder("H",lletra);
						break;
					   case 19: lletraCorrecte=proceder("L",lletra);
						break;
					   case 20: lletraCorrecte=proceder("C",lletra);
						break;
					   case 21: lletraCorrecte=proceder("K",lletra);
						break;
					   case 22: lletraCorrecte=proceder("E",lletra);
						break;
				}
				
				if ( lletraCorrecte ) {
					return true;
				}
	            
				return false;
			}

	          /**
	           * The expected letter is always uppercase, so uppercasing only the supplied letter
	           * makes the comparison case-insensitive.
	           */
	          private static boolean proceder( String lletra1 , String lletra2 ){
	          if ( lletra1.equals ( lletra2.toUpperCase () ) ){
	           return true;
	          
	          }
	          return false;
	         }

	}
	
	
	
}
