/*
 * Loads one page of a value list through JDBC, either by slicing a fixed number of rows or by
 * grouping rows on a paging field. getValueList fills in the default sorting and page size, then
 * builds and runs the statement and moves the cursor to the page offset. It then hands the cursor
 * to processResults, which either slices rows itself (doPage) or delegates to a FieldPagingHelper
 * configured from this adapter's settings. Each row becomes the whole ResultSet, a named column or
 * a numbered column, and is passed through the optional ObjectWrapper. The connection, statement
 * and result set are closed in getValueList's finally block.
 */
package es.lannefen.openframe.services.web.vlh.adapters.impl;

import es.lannefen.openframe.services.web.vlh.ExtendedValueListInfo;
import es.lannefen.openframe.services.web.vlh.adapters.ValueListAdapterForFieldPaging;
import es.lannefen.openframe.services.web.vlh.helpers.FieldPagingHelper;
import es.lannefen.openframe.services.web.vlh.helpers.impl.FieldPagingHelperData;
import es.lannefen.openframe.services.web.vlh.helpers.impl.FieldPagingHelperImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.mlw.vlh.DefaultListBackedValueList;
import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.adapter.jdbc.AbstractJdbcAdapter;
import net.mlw.vlh.adapter.jdbc.objectWrapper.ResultSetDecorator;
import net.mlw.vlh.adapter.jdbc.util.JdbcUtil;
import net.mlw.vlh.adapter.util.ObjectValidator;
import net.mlw.vlh.adapter.util.ObjectWrapper;
import net.opentrends.openframe.services.logging.Log;
import net.opentrends.openframe.services.logging.LoggingService;

public class WrapperAdapterForFieldPaging extends AbstractJdbcAdapter implements ValueListAdapterForFieldPaging {

	/////////////////////
	// Servicio de logs
	/////////////////////
	private LoggingService logService;
	
	// Column to wrap
	private String _columnName = null;
	/**
	 * 1-based JDBC column index, read only when _columnName is null or empty; it defaults to the
	 * first column.
	 */
	private int _columnNumber = 1;
	
	// Wrapper
	private ObjectWrapper objectWrapper;
	
	// Should wrap the result set too?
	private boolean wrapResultSet = false;
	
	// Paging field
	private String pagingField;
	
	/**
	 * When left null, getFieldPagingHelper builds a new FieldPagingHelperImpl on every call.
	 */
	private FieldPagingHelper fieldPagingHelper = null;
	
	/**
	 * When set, query results are wrapped in a ResultSetDecorator that uses this validator.
	 */
	private ObjectValidator _validator = null;
	
	public ValueList getValueList(String adapterName, ValueListInfo info) {

		// Get the log from the log service
		Log log = getLogService().getLog(this.getClass());
		
		// If not is an extended value list info convert
		if(!(info instanceof ExtendedValueListInfo))
			info = new ExtendedValueListInfo(info);
		
		/*
		 * Default ordering if none is setted
		 */
		if (info.getSortingColumn() == null) {

			// Defaults apply only when the request carries no sorting column.
			info.setPrimarySortColumn(this.getDefaultSortColumn());
			info.setPrimarySortDirection(this.getDefaultSortDirectionInteger());
			if (log.isDebugEnabled()) {
				log.debug(new StringBuffer("The default sort column '").append(
						this.getDefaultSortColumn())
						.append("' with direction '").append(
								this.getDefaultSortDirectionInteger()).append(
								"' was  set.").toString());
			}
		} 
		
		/*
		 * If there is no paging field and no number per page was given,
		 * use the default number per page
		 */
		if (this.getPagingField() == null && info.getPagingNumberPer() == Integer.MAX_VALUE) {

			// Set default number per page
			info.setPagingNumberPer(this.getDefaultNumberPerPage());

			if(log.isDebugEnabled())
				log.debug(new StringBuffer("The paging number per page '").append(this.getDefaultNumberPerPage()).append("' was  set.").toString());
		}
		
		// Declare resources    
		ResultSet result = null;    
		// Declared outside the try so the finally block can close whichever of them were opened.
		Connection connection = null;    
		PreparedStatement statement = null;
		
		try {		
			// Prepare the base SQL query
			StringBuffer query = new StringBuffer(sql);    
			connection = dataSource.getConnection();    
			
			/*
			 * Check if we have to do sql paging (AdapterType: DO_PAGE) or not
			 */
			boolean doSqlPaging = (this.getAdapterType() & DO_PAGE) == DO_PAGE ? false : true;        
			
			// doSqlPaging is true when the DO_PAGE bit is absent from the adapter type. The flag
			// is passed to the statement builder and also decides whether this method positions
			// and caps the cursor or hands on every row.
			statement = statementBuilder.generate(connection, query, info.getFilters(), doSqlPaging);
			
			log.info(query.toString());					  
			
			// Get the result set
			result = getResultSet(statement, info);
			// Go to the offset row
			int currentPage = info.getPagingPage();
			// A non-positive page size falls back to the default.
			int pagingNumberPer = info.getPagingNumberPer() > 0 ? info.getPagingNumberPer() : getDefaultNumberPerPage();
							
			//Si se debe pagina per a través de sql
			if(doSqlPaging && currentPage > 1) {
				// For example, page 3 with 10 per page moves to row 20, the last row of page 2.
				int offsetRow = (currentPage-1) * pagingNumberPer;
				result.absolute(offsetRow);
			}
			
			//Call to internal processing
			List processList = processResultSet(adapterName, result, doSqlPaging ? pagingNumberPer : Integer.MAX_VALUE, info);
			// The total set here overwrites any total set during processing. With SQL paging it is
			// the last row number (47 for a 47-row result); otherwise it is the size of the
			// processed list.
			if(doSqlPaging){
				//obtain the total number of entries
				result.last();
				int totalRows = result.getRow();
				info.setTotalNumberOfEntries(totalRows);
			}else{
				info.setTotalNumberOfEntries(processList.size());
			}
			
			ValueList valueList = new DefaultListBackedValueList(processList, info);
			
			return valueList;
			
		}catch (Exception e) {

			// Every exception, SQLException included, is printed and rethrown unchecked.
			e.printStackTrace();
			throw new RuntimeException(e);
			
		} finally {		
			// Runs on both success and failure, so the resources are released even when processing
			// throws.
			JdbcUtil.close(result, statement, connection);    
		}
	}

	public List processResultSet(String adapterName, ResultSet result, int pagingNumberPer, ValueListInfo info) throws SQLException {		
		return processResults(adapterName, result, pagingNumberPer, info);
	}
	
	@SuppressWarnings("unchecked")
	protected List processResults(String adapterName, ResultSet result, int pagingNumberPer, ValueListInfo info) throws SQLException
	{
		Log log = getLogService().getLog(this.getClass());
		
		// Row slicing is used only when the DO_PAGE bit is absent and no paging field is set. A
		// paging field sends the cursor to the helper instead; with neither, the result is an
		// empty list and a total of zero.
		boolean doPage = ((this.getAdapterType() & DO_PAGE) != DO_PAGE) && (this.getPagingField() == null);
		List resultList = null;
		
		try {
			if(doPage)
				resultList = doPage(result, adapterName, info);
			else{
				if(this.getPagingField() != null)
					resultList = getFieldPagingHelper().doFieldPaging(result, adapterName, info);
				else{
					if(log.isDebugEnabled())
						log.debug("No s'ha pogut recuperar la llista perque no s'ha pogut determinar el" +
								"mètode per fer-ho.");
					resultList = new ArrayList();
					/*
					 * If the paging field is null the total number of
					 * entries is the size of the result list
					 */
					info.setTotalNumberOfEntries(resultList.size());
				}
			}
		} catch (SQLException sqle) {
			// The exception is logged and rethrown unchanged to getValueList.
			log.error(sqle.getStackTrace(), sqle);
			throw sqle;
		}
		
		return resultList;		
	}
	

	/**    
	 * Set the column name    
	 * @param columnName the column name    
	 */    
	public void setColumnName(String columnName) {        
		// Writes the same field as set_columnName.
		_columnName = columnName;    
	} 
	
   protected String getColumnName()    {        
	   return _columnName;    
   }
   
   /**    
    * Set the column number    
    * @param columnNumber the column number    
    */    
   public void setColumnNumber(int columnNumber) {        
	   _columnNumber = columnNumber;    
   } 
   
   protected int getColumnNumber()    {        
	   return _columnNumber;    
   }
							
   /**
    * Writes the same field as setObjectWrapper.
    */
   public void setWrapper(ObjectWrapper objectWrapper) {    
	   this.objectWrapper = objectWrapper;
   }
   
   protected ObjectWrapper getWrapper() {    
	   return objectWrapper;
   }
   
   
   /**
    * When true, each record is the ResultSet itself at its current row rather than one column's
    * value.
    */
   public void setWrapResultSet(boolean wrapResultSet) {    
	   this.wrapResultSet = wrapResultSet;
   }
   
   protected boolean getWrapResultSet()    {        
	   return wrapResultSet;    
   }
   
   public String getPagingField() {
	  
	   return pagingField;
   }

	public void setPagingField(String pagingField) {
	  
	   this.pagingField = pagingField;
   }

	public LoggingService getLogService() {
		return logService;
	}
	
	
	public void setLogService(LoggingService logService) {
		this.logService = logService;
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

	public ObjectValidator get_validator() {
		return _validator;
	}

	public void set_validator(ObjectValidator _validator) {
		this._validator = _validator;
	}

	public ObjectWrapper getObjectWrapper() {
		return objectWrapper;
	}

	public void setObjectWrapper(ObjectWrapper objectWrapper) {
		this.objectWrapper = objectWrapper;
	}

	/**
	 * An injected helper gets its data refreshed from this adapter's current settings on each
	 * call, and the same instance is returned. Without one, a fresh helper is built and configured
	 * with the same six settings.
	 */
	public FieldPagingHelper getFieldPagingHelper() {
		
		if(this.fieldPagingHelper != null){
			FieldPagingHelperData helperData = new FieldPagingHelperData();
			
			//Inicialize data for paging
			helperData.setObjectWrapper(this.getObjectWrapper());
			helperData.setPagingField(this.getPagingField());
			helperData.setWrapResultSet(this.getWrapResultSet());
			helperData.setLogService(this.getLogService());
			helperData.setColumnName(this.get_columnName());
			helperData.setColumnNumber(this.get_columnNumber());
			
			this.fieldPagingHelper.setData(helperData);
			
			return this.fieldPagingHelper;
		}
		
		FieldPagingHelperImpl aFieldPagingHelper = new FieldPagingHelperImpl();
		
		//Inicialize data for paging
		aFieldPagingHelper.setObjectWrapper(this.getObjectWrapper());
		aFieldPagingHelper.setPagingField(this.getPagingField());
		aFieldPagingHelper.setWrapResultSet(this.getWrapResultSet());
		aFieldPagingHelper.setLogService(this.getLogService());
		aFieldPagingHelper.set_columnName(this.get_columnName());
		aFieldPagingHelper.set_columnNumber(this.get_columnNumber());
		
		
		return aFieldPagingHelper;
	}

	public void setFieldPagingHelper(FieldPagingHelper pagingHelper) {
		this.fieldPagingHelper = pagingHelper;
	}


	/**
	 * Without a wrapper the record is returned unchanged.
	 */
	protected Object wrapResult(Object result){
		if (getObjectWrapper() != null) {    
			return getObjectWrapper().getWrappedRecord(result);
		}else
			return result;    
	}

   protected ResultSet getResultSet(PreparedStatement statement, ValueListInfo info) throws SQLException {
	   
	   // The validator receives info before the query runs so the decorator can consult it while
	   // rows are read.
	   if (_validator == null) {
		   return statement.executeQuery();
	   } else {
		   _validator.setValueListInfo( info );
		   return new ResultSetDecorator(statement.executeQuery(), _validator );    
	   }
   }
   
   @SuppressWarnings("unchecked")
   protected List doPage(ResultSet result, String adapterName, ValueListInfo info) throws SQLException {
	   
	   Log log = getLogService().getLog(this.getClass());
	   
	   if(log.isDebugEnabled())
		   log.debug(new StringBuffer("getValueList(String adapterName = ").append(adapterName).append(", ValueListInfo info = ").append(info).append(") - Start to paging result set").toString());
		
		// Resources
		List resultList = new ArrayList(info.getPagingNumberPer());
	   
		Object record;
		// On an empty result, first() is false: the list stays empty and the total is not set
		// here.
		if (result.first()) {
			// Go to the offset row
			int currentPage = info.getPagingPage();
			int pagingNumberPer = info.getPagingNumberPer() > 0 ? info.getPagingNumberPer() : getDefaultNumberPerPage();
			boolean absolute = true;
			if (info.getPagingPage() > 1){
				// This is the 1-based row of the page's first record: page 3 with 10 per page
				// gives row 21. absolute returns false past the last row, so the loop is skipped
				// and the page is empty.
				int offsetRow = (currentPage-1) * pagingNumberPer + 1;
				absolute = result.absolute(offsetRow);
			}
			// Loop through the result set
			for (int i = 0; i < pagingNumberPer && absolute; i++) {
				
				record = getOrignalRecord(result);
				
				/*
				 * Se a agregado un lugar para meter un wrapper público
				 * para poder hacer operaciones sobre la entidad persistente
				 */

				resultList.add(wrapResult(record));
			
				// Stops early on a short last page; 25 rows on page 3 of 10 per page yields 5
				// records.
				if(!result.next())
					break;
			}
			
			//obtain the total number of entries
			result.last();
			// After last(), getRow returns the row count, which becomes the total entries.
			int totalRows = result.getRow();
			info.setTotalNumberOfEntries(totalRows);
		}
	   
	   if(log.isDebugEnabled())
		   log.debug("Sorting finished.");
	   
	   return resultList;
   }

   private Object getOrignalRecord(ResultSet result) throws SQLException{
	   
	   
	   // wrapResultSet takes precedence over the column settings, and a non-empty column name
	   // takes precedence over the column number.
	   if (wrapResultSet) {    
		   return result;    
	   } else {    
		   if ((_columnName != null) && (_columnName.length() > 0)) {        
			   return result.getObject(_columnName);    
		   } else {         
			   return result.getObject(_columnNumber);    
		   }    
	   }
   }
}
