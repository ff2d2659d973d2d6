package es.lannefen.openframe.services.web.editors;

import java.beans.PropertyEditorSupport;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import net.opentrends.openframe.services.i18n.I18nService;

/**
 *
 * An editor for Timestamp objects, which takes in account the current app locale.
 * When the current language has no pattern, the "es" pattern is used.
 * How to register:
 * <pre class="code">
 * Map datePatternsMap = new HashMap();
 * datePatternsMap.put("es", "dd/MM/yyyy");
 * datePatternsMap.put("en", "yyyy/MM/dd");
 *
 * TimestampEditor customDateEditor = new TimestampEditor();
 *
 * customDateEditor.setI18nService(i18nService);
 * customDateEditor.setLocaleDatePatternsMap(datePatternsMap);
 *
 * binder.registerCustomEditor(Timestamp.class, "fechaAlta", customDateEditor);
 * </pre>
 */

public class TimestampEditor extends PropertyEditorSupport {

    private static String DEFAULT_LOCALE = "es";
    private Map localeDatePatternsMap;
    private I18nService i18nService;

    public TimestampEditor() {
    }


    public TimestampEditor(Object source) {
        super(source);
    }

    
    private SimpleDateFormat getApplicableFormat() {
        Locale locale = i18nService.getCurrentLocale();
        if (locale != null) {
            String language = locale.getLanguage();
            String datePattern = (String) localeDatePatternsMap.get(language);
            if (datePattern == null)
                datePattern = (String) localeDatePatternsMap.get(DEFAULT_LOCALE);
            if (datePattern != null) {
                SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
                sdf.setLenient(false);
                return sdf;
            }
        }
        return null;
    }

    /**
     * Parse the text into a Timestamp, using the pattern of the current locale.
     */
    public void setAsText(String text) throws IllegalArgumentException {
        if (text != null && !text.equals("")) {
            try {
                SimpleDateFormat sdf = getApplicableFormat();
                if (sdf != null) {
                    Date fecha = string2Date(text, sdf);
                    Timestamp timestampFecha = new Timestamp(fecha.getTime());
                    setValue(timestampFecha);
                }
            } catch (Exception ex) {
                throw new IllegalArgumentException("Could not parse date: " + ex.getMessage());
            }
        } else {
            setValue(null);
        }
    }

    public String getAsText() {
        Timestamp value = (Timestamp) getValue();
        if (value == null) {
            return null;
        }
        SimpleDateFormat sdf = getApplicableFormat();
        if (sdf != null) {
            return sdf.format(value);
        } else {
            return "";
        }
    }


    /**
     * Transform string to date, using the given Dateformat
     *
     * @param aDate
     * @param aFormat
     * @return Date
     */
    private static Date string2Date(String aDate, SimpleDateFormat aFormat) throws Exception {
        if (aDate == null) {
            return null;
        } else if (aDate.equals("")) {
            return null;
        } else {
            return aFormat.parse(aDate);
        }
    }

    public Map getLocaleDatePatternsMap() {
        return localeDatePatternsMap;
    }

    public void setLocaleDatePatternsMap(Map localeDatePatternsMap) {
        this.localeDatePatternsMap = localeDatePatternsMap;
    }

    public I18nService getI18nService() {
        return i18nService;
    }

    public void setI18nService(I18nService i18nService) {
        this.i18nService = i18nService;
    }


}
