package es.lannefen.openframe.services.web.vlh.helpers.impl;

import es.lannefen.openframe.services.web.vlh.ExtendedValueListInfo;
import es.lannefen.openframe.services.web.vlh.helpers.FieldPagingHelper;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.adapter.util.ObjectWrapper;
import net.opentrends.openframe.services.logging.Log;
import net.opentrends.openframe.services.logging.LoggingService;

import org.apache.commons.collections.MultiHashMap;
import org.apache.commons.collections.MultiMap;
import org.hibernate.ScrollableResults;

public class FieldPagingHelperImpl implements FieldPagingHelper {

	/**
	 * Logging service
	 */
	private LoggingService logService;
	/**
	 * Paging field
	 */
	private String pagingField;
	/**
	 * Should wrap the whole result set instead of a single column?
	 * The default value is false.
	 */
	private boolean wrapResultSet;
	/**
	 * Wrapper to use on each record.
	 */
	private ObjectWrapper objectWrapper;
	
	/**
	 * Column name
	 */
	private String _columnName;
	
	/**
	 * Column number
	 */
	private int _columnNumber;
	
	/** (non-Javadoc)
	 * @see es.lannefen.openframe.services.web.vlh.helpers.FieldPagingHelper#doFieldPaging(java.sql.ResultSet, java.lang.String, net.mlw.vlh.ValueListInfo)
	 */
	public List doFieldPaging(ResultSet result, String adapterName, ValueListInfo info) throws SQLException {
		
		return doFieldPaging((Object) result, adapterName, info);
	}
	
	/** (non-Javadoc)
	 * @see es.lannefen.openframe.services.web.vlh.helpers.FieldPagingHelper#doFieldPaging(org.hibernate.ScrollableResults, java.lang.String, net.mlw.vlh.ValueListInfo)
	 */
	public List doFieldPaging(ScrollableResults result, String adapterName, ValueListInfo info) throws SQLException {
		
		return doFieldPaging((Object) result, adapterName, info);
	}
	
	/**
	 * Pages a result set or scrollable results by the paging field.
	 */
	public List doFieldPaging(Object result, String adapterName, ValueListInfo info) throws SQLException {
		
		List resultList;
	
		if(first(result)){
			// Go to the offset row
			int currentPage = info.getPagingPage();	    					
			
			resultList = this.generateList(result, currentPage, (ExtendedValueListInfo)info);
			
			// Configure the number of entries & pages
			info.setTotalNumberOfEntries(this.totalRows(result));
			
			((ExtendedValueListInfo)info).setTotalNumberOfPages(this.getTotalNumberOfPages(result));
			if(info.getTotalNumberOfPages() - 1 != 0)
				info.setPagingNumberPer((info.getTotalNumberOfEntries() - 1) / (info.getTotalNumberOfPages() - 1));
			
		}else
			resultList = new ArrayList();
		
		return resultList;
	}

	/**
	 * Obtiene las filas que conforman una página en función del valor por el cual
	 * se ha realizado un grouping.
	 * Por cada fila se obtiene el valor por el cual está paginado y se almacena.
	 * Si el valor es distinto al anterior se comprueba si este elemento pertenece
	 * a el nivel de página que se está procesando.
	 * 
	 * @param results resultados del Hibernate. 
	 * @param pageNumber página actual.
	 * @param info información de la página.
	 * @return
	 * @throws SQLException
	 */
	protected List generateList(Object results, int pageNumber, ExtendedValueListInfo info) throws SQLException {
		
		//Logger
		Log log = getLogService().getLog(this.getClass());
		
		if(first(results)){
			
			Object current = wrapResult(getOrignalRecord(results));
			
			List gettedValues = new ArrayList();
			
			try {   				
				// Declare method used to invocate the getter of the field that you need to grouping	    					  
				Method getter = current.getClass().getMethod(
						new StringBuffer("get").append(this.getPagingField().substring(0, 1).toUpperCase()).append(this.getPagingField().substring(1)).toString(), 
						null);    
				Object value = getter.invoke(current, null);    
				MultiMap mm = new MultiHashMap();
				mm.put(value, current);
				
				if(!gettedValues.contains(value))
					gettedValues.add(value);
				
				List resultList = new ArrayList();
				
				// Loop through the result set
				while (next(results)) {		    							    				
					
					current = wrapResult(getOrignalRecord(results));
					value = getter.invoke(current, null);    
		    			    		    				    		    							
					// If the last value is equal to the current, then we are still processing the
	    			// same group of objects when paging
	    			
	    			if(!gettedValues.contains(value))
	    				gettedValues.add(value);
	    			
	    			
					if(!info.isGetAllResults()){
						// If not equal means that it does not belong to the page wanted
	    				if(gettedValues.size() < pageNumber || (gettedValues.get(pageNumber - 1) == null || !gettedValues.get(pageNumber - 1).equals(value)))
	    					continue;
					}
						
					mm.put(value, current);
				}
				
				if(info.isGetAllResults()){
					
					//Vaciamos estos valores
					info.getEntriesPerPage().clear();
					
					Iterator iter = gettedValues.iterator();
					
					while (iter.hasNext()) {
						
						
						Object elem = iter.next();
						Collection c = (Collection)mm.get(elem);
						resultList.addAll(c);
						
						info.getEntriesPerPage().add(new Integer(c.size()));
					}
					
					info.setPagingFieldName(this.getPagingField());
					info.setPagingFieldValue("All");
					
					return resultList;
				}else{
					resultList.addAll((Collection)mm.get(gettedValues.get(pageNumber - 1)));
					info.setPagingFieldName(this.getPagingField());
					info.setPagingFieldValue(gettedValues.get(pageNumber - 1));
					
					return resultList;
				}
													    							    					
			}catch(Exception e) {    				
	
				// Log it
				log.error(e);    	
			}
		}
		
		return new ArrayList();
	}
	
	/**
	 * Obtiene el número de páginas a partir del número de valores distintos
	 * por el cual se ha hecho el grouping.
	 * @param results resultados del Hibernate.
	 * @return
	 * @throws SQLException
	 */
	protected int getTotalNumberOfPages(Object results) throws SQLException {
		
		//Logger
		Log log = getLogService().getLog(this.getClass());
		
		Object current = wrapResult(getOrignalRecord(results));
		
		Set gettedValues = new HashSet();
		
		try {   				
			// Declare method used to invocate the getter of the field that you need to grouping	    					  
			Method getter = current.getClass().getMethod(
					new StringBuffer("get").append(this.getPagingField().substring(0, 1).toUpperCase()).append(this.getPagingField().substring(1)).toString(), 
					null);    
			Object value = getter.invoke(current, null);			
			beforeFirst(results);

			int page = 1;
			// Loop through the result set
			while (next(results)) {		    							    				
				
				gettedValues.add(value);
				
				current = wrapResult(getOrignalRecord(results));
				value = getter.invoke(current, null);  
				
				if(!gettedValues.contains(value))
					page++;				
	    			
			}
								
			return page;
								    							    					
		}catch(Exception e) {    				

			// Log it
			log.error(e);    	
		}				
		
		return -1;
	}
	
	public LoggingService getLogService() {
		return logService;
	}
	
	
	public void setLogService(LoggingService logService) {
		this.logService = logService;
	}
	
   /**
     * Return the original record of the current row: the result set itself,
     * the configured column or the current scrollable row (its single object, or its objects).
     * @param result
     * @return the original record
     */
    protected Object getOrignalRecord(Object result) throws SQLException{
    	
    	if(result instanceof ResultSet){
    		if (wrapResultSet) {    
    			return result;    
    		} else {    
    			if ((_columnName != null) && (_columnName.length() > 0)) {
    				return ((ResultSet)result).getObject(_columnName);    
    			} else {         
    				return ((ResultSet)result).getObject(_columnNumber);    
    			}    
    		}
    	}else if(result instanceof ScrollableResults){
    		Object[] objects = ((ScrollableResults)result).get();
    		return objects.length != 1 ? objects : objects[0];
    	}else
    		return result;
    }

    /**
     * Return the wrapped result, the same object by default.
     * This method can be overrided to process the objects before the result list creation
     * @param result
     * @return the wrapped object
     */
    protected Object wrapResult(Object result) {
        if (getObjectWrapper() != null) {    
            return getObjectWrapper().getWrappedRecord(result);
        }
        
        return result;    
    }
	
	protected boolean first(Object result) throws SQLException {
		
		if(result instanceof ResultSet)
			return ((ResultSet)result).first();
		else if(result instanceof ScrollableResults)
    		return ((ScrollableResults)result).first();
    	else
    		return false;
	}
	
	protected void beforeFirst(Object result) throws SQLException {
		
		if(result instanceof ResultSet)
			((ResultSet)result).beforeFirst();
		else if(result instanceof ScrollableResults)
    		((ScrollableResults)result).beforeFirst();
	}
	
	protected boolean next(Object result) throws SQLException {
		
		if(result instanceof ResultSet)
			return ((ResultSet)result).next();
		else if(result instanceof ScrollableResults)
    		return ((ScrollableResults)result).next();
    	else
    		return false;
	}
	
	protected int totalRows(Object result) throws SQLException {
		
		if(result instanceof ResultSet){
			((ResultSet)result).last();
			return ((ResultSet)result).getRow();
		}else if(result instanceof ScrollableResults){
			((ScrollableResults)result).last();
    		return ((ScrollableResults)result).getRowNumber() + 1;
		}else    		
    		return -1;
	}
	
	public String getPagingField() {
	  
	   return pagingField;
   }

	public void setPagingField(String pagingField) {
	  
	   this.pagingField = pagingField;
   }
	
	public boolean isWrapResultSet() {
		return wrapResultSet;
	}

	public void setWrapResultSet(boolean wrapResultSet) {
		this.wrapResultSet = wrapResultSet;
	}
	
	public String get_columnName() {
		return _columnName;
	}

	public void set_columnName(String name) {
		_columnName = name;
	}

	public int get_columnNumber() {
		return _columnNumber;
	}

	public void set_columnNumber(int number) {
		_columnNumber = number;
	}

	public ObjectWrapper getObjectWrapper() {
		return objectWrapper;
	}

	public void setObjectWrapper(ObjectWrapper objectWrapper) {
		this.objectWrapper = objectWrapper;
	}
	
	/**
	 * Setea a todos los valores necesarios para poder hacer una paginación.
	 */
	public void setData(FieldPagingHelperData helperData) {
		
		this.setObjectWrapper(helperData.getObjectWrapper());
		this.setPagingField(helperData.getPagingField());
		this.setWrapResultSet(helperData.isWrapResultSet());
		this.setLogService(helperData.getLogService());
		this.set_columnName(helperData.getColumnName());
		this.set_columnNumber(helperData.getColumnNumber());
	}
}
