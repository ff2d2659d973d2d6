package es.lannefen.openframe.services.web.lists.impl;

import es.lannefen.openframe.services.web.lists.ExtendedValueListActionHelper;
import es.lannefen.openframe.services.web.utils.StrutsUtils;
import es.lannefen.openframe.services.web.utils.ValueListActionUtils;
import es.lannefen.openframe.services.web.vlh.ExtendedValueListInfo;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.mlw.vlh.ValueList;
import net.opentrends.openframe.services.exceptions.ExceptionDetails;
import net.opentrends.openframe.services.exceptions.Layer;
import net.opentrends.openframe.services.exceptions.Subsystem;
import net.opentrends.openframe.services.web.lists.exception.WebListsServiceException;
import net.opentrends.openframe.services.web.lists.impl.SimpleValueListActionHelper;
import net.opentrends.openframe.services.web.struts.SpringBindingActionForm;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Impl of {@link ExtendedValueListActionHelper}. See {@link SimpleValueListActionHelper }.
 * The main different with {@link SimpleValueListActionHelper } is that we use {@link ExtendedValueListInfo} to allow
 * a custom table id (for filter remember purposes)
 * 
 *
 */
public class ExtendedSimpleValueListActionHelper extends SimpleValueListActionHelper implements
		ExtendedValueListActionHelper {
	
	private Integer	resultsCount;
	private Object 	standAloneResult;
	private String emptyListMessage;
	private String[] excludedParameters; 
	
	
	public ExtendedSimpleValueListActionHelper(){
		super();
		//to allow several lists in the same page
		this.setTableId("_DEFAULT_TABLE_ID_");
		this.resultsCount = null;
		this.excludedParameters = new String[] {"pagingPage", "sortColumn", "sortDirection", "pagingNumberPer" };
	}

	/* (non-Javadoc)
	 * @see net.opentrends.openframe.services.web.lists.ValueListActionHelper#search(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void search(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws WebListsServiceException {
		
		//
		//We put the subReqCode in the request to be used in the fwd
		//
		String sReqCode = request.getParameter("reqCode");
		request.setAttribute("subReqCode", sReqCode != null ? sReqCode.replaceFirst(getReqCode(),"") : "");		
		
		//sanity check
		if ( this.getListName() == null ) {
			String[] args = { mapping.getPath() };
			ExceptionDetails exDetails = new ExceptionDetails("openFrame.services.web.lists.noListName", args, Layer.SERVICES, Subsystem.WEB_LISTS_SERVICES );
			throw new WebListsServiceException( exDetails );
		}
		if ( this.getTableId() == null ) {
			String[] args = { mapping.getPath(), this.getListName() };
			throw new WebListsServiceException( "openFrame.services.web.lists.noTableId", args, Layer.SERVICES, Subsystem.WEB_LISTS_SERVICES );
		}
		
		// Get the extended ValueListInfo object based on the parameters that are in the request
		ExtendedValueListInfo info = getInfoFromRequest(request);

		// Add some filters. (May be overriden by subclasses)
		addCustomFilters(info, request);
		ValueList valueList = null;
		//
		//Check if we have to export
		//
		String subReqCode = (String) request.getAttribute("subReqCode");
		if(subReqCode.startsWith("Export")||subReqCode.startsWith("report")){
			
			info.setGetAllResults(true);
			info.setPagingNumberPer(this.getMaxExportRows());
			info.setPagingPage(1);
			// Search the value list
			valueList = getValueListHelper().getValueList(getListName(), info);
			if(this.getMaxExportRows() == 0){
				if (valueList.getValueListInfo().getTotalNumberOfEntries() > 0) {
					info.setPagingNumberPer(valueList.getValueListInfo().getTotalNumberOfEntries());
					valueList = getValueListHelper().getValueList(getListName(), info);
				}
			}			
			getValueListHelper().setValueListTo(request, valueList, getListAttributeName());
			
		}else{
			// Search the value list
			valueList = getValueListHelper().getValueList(getListName(), info);
			getValueListHelper().setValueListTo(request, valueList, getListAttributeName());	
		}
		
		//check is list is empty
		if (this.emptyListMessage != null){
			if(valueList.getList().isEmpty()){
				String message = emptyListMessage;
				StrutsUtils.buildMessage(message, new Object[0], request);					
			}
		}
		
		this.setResultsCount(new Integer(valueList.getValueListInfo().getTotalNumberOfEntries()));
		// if there is 1 result, then we offer it in the "standAloneResult" property.
		if(this.getResultsCount().intValue() == 1){
			setStandAloneResult(valueList.getList().get(0));
		} else { //clear
			setStandAloneResult(null);
		}

		// Save the filters so they can be remembered if user goes out and in
		if (request.getSession() != null) {
			Map toSave = new HashMap(info.getFilters());
			//clean, we do not save the excluded parameters
			for(int i=0; i<this.getExcludedParameters().length; i++){
				toSave.remove(this.getExcludedParameters()[i]);
			}
			if(getLogService()!= null){
				getLogService().getLog(this.getClass()).info("Saving filters in session " + toSave + " for tableId=" + this.getTableId());
			}
			
			request.getSession().setAttribute(getTableId(), toSave);
		}	
		
		// populate the form
		this.populateForm(request, form, this.getTableId(), isRememberFilters());
		
	}

	protected void populateForm(HttpServletRequest request, ActionForm form, String tableId, boolean rememberFilters) {
		ValueListActionUtils.populateForm(request, (SpringBindingActionForm) form, tableId, rememberFilters);
	}	

	/**
	 * @param info
	 * @param request
	 */
	protected void addCustomFilters(ExtendedValueListInfo info,	HttpServletRequest request) {
		ValueListActionUtils.addCustomFilters(info, request);
	}

	/**
	 * @param request
	 * @return the extended info built from the request parameters
	 */
	protected ExtendedValueListInfo getInfoFromRequest(HttpServletRequest request) {
		return new ExtendedValueListInfo(ValueListActionUtils.getInfoFromRequest(request, getValueListHelper(), getId(), getTableId()));
	}


	
	public String getEmptyListMessage() {
		return emptyListMessage;
	}

	public void setEmptyListMessage(String emptyListMessage) {
		this.emptyListMessage = emptyListMessage;
	}

	public String[] getExcludedParameters() {
		return this.excludedParameters;
	}

	public void setExcludedParameters(String[] excludedParameters) {
		this.excludedParameters = excludedParameters;
	}

	public Integer getResultsCount() {
		return resultsCount;
	}

	protected void setResultsCount(Integer resultsCount) {
		this.resultsCount = resultsCount;
	}

	public Object getStandAloneResult() {
		return standAloneResult;
	}

	protected void setStandAloneResult(Object standAloneResult) {
		this.standAloneResult = standAloneResult;
	}
	
}
