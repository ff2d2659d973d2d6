package es.lannefen.openframe.services.web.editors;

import java.beans.PropertyEditorSupport;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import net.opentrends.openframe.services.i18n.I18nService;

public class TimestampClassEditor extends PropertyEditorSupport {

	private static String DEFAULT_LOCALE = "es";
	
	private Map localeDatePatternsMap;
	
	private I18nService i18nService;

	
	public TimestampClassEditor(){
	}
	
	public TimestampClassEditor(Object source){
		super(source);
	}	
	
	/** Helper method to obtain the applicable date format by locale. */
	private SimpleDateFormat getApplicableFormat() {
		Locale locale = i18nService.getCurrentLocale();
		if (locale != null) {
			String language = locale.getLanguage();
			String datePattern = (String) localeDatePatternsMap.get(language);
			if (datePattern == null){//the above may be null if not defined...
				datePattern = (String) localeDatePatternsMap.get(DEFAULT_LOCALE);//... so, we get it by default value
			}
			if (datePattern != null) {
				SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
				sdf.setLenient(false);
				return sdf;
			}
		}
		return null;
	}

	public void setAsText(String text) throws IllegalArgumentException {
		if (text == null || text.equals("")) {
			setValue(null);
		}
		else {
			try {
				
				SimpleDateFormat sdf = getApplicableFormat();
				if (sdf != null) {				
					Date fecha = TimestampClassEditor.string2Date(text, sdf);
					Timestamp timestampFecha = new Timestamp(fecha.getTime());
					
					setValue(timestampFecha);			
						
				}
		


			}
			catch (Exception ex) {
				throw new IllegalArgumentException("Could not parse date: " + ex.getMessage());
			}
		}
	}

	public String getAsText() {
		Timestamp value = (Timestamp) getValue();

		if (value == null){
			return null;
		}
		
		SimpleDateFormat sdf = getApplicableFormat();
		if (sdf != null) {				
			
			return sdf.format(value);			
				
		}
		return "";		
	}
	
	
	/**
	 * Utility method to transform Strings into Dates
	 * 
	 * @param aDate - the date (as a string)
	 * 
	 * @return - a date
	 * 
	 * @throws Exception
	 */
	private static java.util.Date string2Date(String aDate, SimpleDateFormat aFormat) throws Exception {
		if (aDate == null) {
			return null;
		}
		
		if (aDate.equals("")) {
            return null;
        }
			
		return aFormat.parse(aDate);
	}

	public Map getLocaleDatePatternsMap() {
		return localeDatePatternsMap;
	}

	public void setLocaleDatePatternsMap(Map localeDatePatternsMap) {
		this.localeDatePatternsMap = localeDatePatternsMap;
	}

	/**
	 * @return Returns the i18nService.
	 */
	public I18nService getI18nService() {
		return i18nService;
	}

	/**
	 * @param i18nService The i18nService to set.
	 */
	public void setI18nService(I18nService i18nService) {
		this.i18nService = i18nService;
	}
	
	
}
