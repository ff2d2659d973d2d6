package es.lannefen.openframe.services.web.vlh.helpers.impl;

import net.mlw.vlh.adapter.util.ObjectWrapper;
import net.opentrends.openframe.services.logging.LoggingService;

public class FieldPagingHelperData {

	/**
	 * Column name
	 */
	private String columnName;
	
	/**
	 * Column number
	 */
	private int columnNumber;
	
	/**
	 * Logging service
	 */
	private LoggingService logService;
	
    /**
     * Wrapper to use on each record.
     */    
    private ObjectWrapper objectWrapper;
	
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
	 * Obtiene el campo al que pertenece la columna.
	 * @return
	 */
	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * Obtiene el numero de columna.
	 * @return
	 */
	public int getColumnNumber() {
		return columnNumber;
	}

	public void setColumnNumber(int columnNumber) {
		this.columnNumber = columnNumber;
	}
	
	/**
	 * Obtiene el servicio de logs de este componente.
	 * @return el servicio de logs.
	 */
	public LoggingService getLogService() {
		return logService;
	}

	
	/**
	 * Setea el servicio de logs para este componente.
	 * @param logService servicio de logs.
	 */
	public void setLogService(LoggingService logService) {
		this.logService = logService;
	}

	/**
	 * Obtiene el wrapper a usar en los objetos del paginador.
	 * @return
	 */
	public ObjectWrapper getObjectWrapper() {
		return objectWrapper;
	}

	public void setObjectWrapper(ObjectWrapper objectWrapper) {
		this.objectWrapper = objectWrapper;
	}

	/**
	 * Obtiene el campo por el cual se realiza el paginador.
	 * @return
	 */
	public String getPagingField() {
		return pagingField;
	}

	public void setPagingField(String pagingField) {
		this.pagingField = pagingField;
	}

	/**
	 * Se necesita hacer un wrap a todo el conjunto de resultados?
	 * @return
	 */
	public boolean isWrapResultSet() {
		return wrapResultSet;
	}

	public void setWrapResultSet(boolean wrapResultSet) {
		this.wrapResultSet = wrapResultSet;
	}

}
