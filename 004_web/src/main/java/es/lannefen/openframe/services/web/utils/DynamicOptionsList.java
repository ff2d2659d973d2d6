package es.lannefen.openframe.services.web.utils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import net.opentrends.openframe.services.i18n.I18nService;
import net.opentrends.openframe.services.i18n.impl.SpringI18nServiceImpl;
import net.opentrends.openframe.services.web.taglib.util.options.OptionsListService;
import net.opentrends.openframe.services.web.taglib.util.options.OptionsListServiceBase;
import net.opentrends.openframe.services.web.taglib.util.options.OptionsListSourceBase;

import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * Builds option lists for the select fields of the forms from resource bundles. It works when the i18n service
 * is a SpringI18nServiceImpl whose message source is a ResourceBundleMessageSourceUtil; each list is registered
 * in the options list service under its name.
 *
 * <p> optionsListsMap has one entry per option list, keyed by the list name.
 * <p> sortField can be 'NONE', 'LABEL', 'VALUE' or 'CUSTOM'. With NONE the elements keep the order of the bundle.
 * With LABEL they are ordered by label and with VALUE by value; in these cases each entry value of the map is the
 * bundle name. With CUSTOM each entry value is a list holding the bundle name and the sort type as an Integer
 * (SORT_NONE, SORT_LABEL or SORT_VALUE). A null sortField is taken as 'NONE'.
 */
public class DynamicOptionsList {
    protected I18nService i18nService;
    protected OptionsListService optionsListService;
    
    public final static int SORT_NONE   = 0;
    public final static int SORT_LABEL  = 1;
    public final static int SORT_VALUE = 2;

    private Map optionsListsMap;
    private String sortField;
    
    /** 
     * Loads every option list of optionsListsMap, sorted as set by sortField.
     * Does nothing when optionsListsMap is null.
     */
    public void init() {
		if (optionsListsMap==null)
			return;
    	int sort_field_order=SORT_NONE;
		Set keys = optionsListsMap.keySet();
		Iterator keysIt=keys.iterator();
		if (sortField==null)
    		this.sortField="NONE";
    	
    	if (sortField.equals("CUSTOM"))	{	    	
	    	while ( keysIt.hasNext() ) {
		        String listName = (String)keysIt.next();
	        	String listFile= (String)((List)optionsListsMap.get(listName)).get(0);
	        	int listSort= (Integer)((List)optionsListsMap.get(listName)).get(1);
	        	carregaOptionLists(listName,listFile,listSort);
	        }
	    	return;
    	}
    	
    	if (sortField.equals("LABEL"))	{	    	
    		sort_field_order=SORT_LABEL;
    	}else if ( sortField.equals("VALUE") ) {
    		sort_field_order=SORT_VALUE;
    	}
		while ( keysIt.hasNext() ) {
	        String listName = (String)keysIt.next();
        	String listFile= (String)optionsListsMap.get(listName);
        	carregaOptionLists(listName,listFile,sort_field_order);
        }
    }

    /**
     * Loads an option list from a resource bundle.
     *
     * @param nomList The name of the list (The name of the variable you put in the form)
     * @param nomFitxer Base name of the bundle with the content of the list.
     * @param sortField sort type: SORT_NONE, SORT_LABEL or SORT_VALUE.
     */
    public void carregaOptionLists(String nomList, String nomFitxer, int sortField) {
   		setDynamicOptionsListResourceBundle(nomList, nomFitxer, sortField);
    }
    
    public Locale[] getLocalesAvailable (SpringI18nServiceImpl si18){
    	Locale[] loc = new Locale[4];
    	loc[0]= si18.getCurrentLocale();
    	loc[1]= null;
    	loc[2]= new Locale("es","ES","");
    	loc[3]= si18.getDefaultLocale();
    	return loc;
    }
    /**
     * Returns the first bundle with keys found for the available locales, in order.
     */
    public ResourceBundle getResourceBundleI18 (String basename) {
    	Enumeration en = null;
    	ResourceBundle rbundle = null;
		if (getI18nService() instanceof SpringI18nServiceImpl) {	
			SpringI18nServiceImpl si18 = (SpringI18nServiceImpl)getI18nService();
			if (si18.getMessageSource() instanceof ResourceBundleMessageSource) {
				ResourceBundleMessageSource rbms  = (ResourceBundleMessageSource)si18.getMessageSource();
				if (rbms instanceof ResourceBundleMessageSourceUtil) {
					ResourceBundleMessageSourceUtil rbmsu = (ResourceBundleMessageSourceUtil)rbms;
					int i=0;
					Locale[] loc = getLocalesAvailable(si18);
					while ( (en==null ||  !en.hasMoreElements() ) && i<loc.length)	{
						rbundle=rbmsu.getResourceBundle(basename, loc[i]);										
						en=(rbundle!=null?rbundle.getKeys():null);
						i++;
					}
				}
			}
		}
    	return rbundle;
    }
    /**
     * Same as the three-argument form, without sorting.
     */
    public void setDynamicOptionsListResourceBundle(String listname, String basename) {    	
    	setDynamicOptionsListResourceBundle(listname, basename, SORT_NONE);    	
    }

	/**
     * Builds an option list from a resource bundle: each key is a value and its text the label.
     *
     * @param listname The name of the list (The name of the variable you put in the form)
     * @param basename Base name of the bundle with the data of the list
     * @param sortfield sort type: SORT_NONE, SORT_LABEL or SORT_VALUE
     */
	public void setDynamicOptionsListResourceBundle(String listname, String basename ,int sortfield) {    	
    	Vector vlabels=null,vvalues=null;    	
    	ResourceBundle rbundle=getResourceBundleI18 (basename);  
    	Enumeration en = (rbundle!=null?rbundle.getKeys():null);    	
    	String vkey, vvalue, vlprior, vvprior, vlact,vvact;
    	int i;
		vlabels=new Vector();
		vvalues=new Vector();
    	
    	while (en!= null && en.hasMoreElements()) {
    		vkey=(String)en.nextElement();
    		vvalue=rbundle.getString(vkey);
    		vlabels.add(vvalue);
    		vvalues.add(vkey);
    	}
    	if ((sortfield==SORT_LABEL || sortfield==SORT_VALUE) && vlabels!=null && vvalues!=null &&vlabels.size()>1 && vvalues.size()>1) {
	    	boolean ordered=false;
	    	
	    	while (!ordered) {
	    		ordered=true;
		    	vlprior=(String)(vlabels.elementAt(0));
		    	vvprior=(String)(vvalues.elementAt(0));
				for( i=1;i < vlabels.size();i++) {
			    	vlact=(String)(vlabels.elementAt(i));
			    	vvact=(String)(vvalues.elementAt(i));
					if (compareTo(vlprior, vvprior, vlact, vvact, sortfield) > 0) {
						vlabels.setElementAt(vlprior,i);
						vvalues.setElementAt(vvprior,i);
						vlabels.setElementAt(vlact,i-1);
						vvalues.setElementAt(vvact,i-1);
						ordered=false;
						//I don't update vlprior, vvprior here
					} else {
						vlprior=vlact;
						vvprior=vvact;
					}
				}
			}
    	}
    	setDynamicOptionsList(listname,vlabels,vvalues);
    }
    /**
     * Registers an option list in the options list service.
     * 
     * @param listname The name of the list (the variable you get from the form)
     * @param labels The labels of the list, as a String[] or a Vector.
     * @param values The values of the list, of the same type as labels.
     */

    public void setDynamicOptionsList(String listname, Object labels, Object values ) {
    	if (this.optionsListService instanceof OptionsListServiceBase)	{	    	
	    	OptionsListServiceBase optionsListService = (OptionsListServiceBase)getOptionsListService();
			Map map = optionsListService.getOptionsListSources();
			DynamicOptions myList = new DynamicOptions(labels, values);
			map.put(listname, myList);
    	}
    }
    /**
     * Compares two label / value pairs by label or by value, as set by sortfield.
     *
     * @param vlprior label of the first element
     * @param vvprior value of the first element
     * @param vlact label of the second element
     * @param vvact value of the second element
     * @param sortfield SORT_LABEL or SORT_VALUE; any other type compares as equal.
     * @return the result of the comparison
     */
        public int compareTo(String vlprior, String vvprior, String vlact, String vvact,int sortfield) {
            int rc = 0;

            if ( sortfield == SORT_LABEL
                 && vlprior != null) {
                rc = vlprior.compareTo(vlact);
            }
            else if ( sortfield==SORT_VALUE
                 && vvprior != null) {
                rc =  vvprior.compareTo(vvact);
            }
            return rc;
        }

    public I18nService getI18nService() {
        return i18nService;
    }
    public void setI18nService(I18nService service) {
        i18nService = service;
    }

    /**
     * @return Returns the optionsListService.
     */
    public OptionsListService getOptionsListService() {
        return optionsListService;
    }

    /**
     * @param optionsListService The optionsListService to set.
     */
    public void setOptionsListService(OptionsListService optionsListService) {
        this.optionsListService = optionsListService;
    }
	/**
     * Option list source holding label / value maps built from arrays or vectors.
	 */
	private static class DynamicOptions extends OptionsListSourceBase {

	    public DynamicOptions(Object labels, Object values) {
	    	if (labels instanceof String[]) {
	    		setOptions((String[]) labels, (String[]) values);	    
	    	} else if (labels instanceof Vector) {
	    		setOptions((Vector) labels, (Vector) values);
	    	}
	    }
	
	    public void setOptions(String[] labels,String[] values) {
			ArrayList list=new ArrayList();
			Map map;
			for( int i=0;(labels!=null && i < labels.length)&&(values!=null && i < values.length);i++) {
				map = new Hashtable();
				map.put("label",labels[i]);
				map.put("value",values[i]);				
				list.add(map);
			}
			setOptions(list);
	    }	
	    public void setOptions(Vector labels, Vector values) {
			ArrayList list=new ArrayList();
			Map map;
			for( int i=0;(labels!=null && i < labels.size())&&(values!=null && i < values.size());i++) {
				map = new Hashtable();
				map.put("label",""+labels.elementAt(i));
				map.put("value",""+values.elementAt(i));
					list.add(map);
			}
			setOptions(list);
	    }
		//	NOOP: the options are set when the list is built
		protected void loadOptions(HttpServletRequest request) {
		}
		protected void loadOptions(Map context) {
		}
	}
	/**
	 * @return Map
	 */
	public Map getOptionsListsMap() {
		return optionsListsMap;
	}

	public void setOptionsListsMap(Map map) {
		optionsListsMap = map;
	}

	public String getSortField() {
		return this.sortField;
	}

	public void setSortField(String string) {
		sortField=string;
	}

}
