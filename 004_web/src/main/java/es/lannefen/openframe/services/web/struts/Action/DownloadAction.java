/*
 * Sends a file or an already open stream to the browser as an attachment, building on the Struts
 * download action. A subclass supplies the data by overriding getStreamInfo, and may build it with
 * one of the two factory methods. execute then sets headers from that info, copies the bytes to
 * the response and closes the input. Failures other than WrappedCheckedException are reported as a
 * BusinessException with the download error key. Helpers map a file extension to a MIME type and
 * reject extensions outside a fixed list.
 */
package es.lannefen.openframe.services.web.struts.Action;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.opentrends.openframe.services.exceptions.BusinessException;
import net.opentrends.openframe.services.exceptions.ExceptionDetails;
import net.opentrends.openframe.services.exceptions.WrappedCheckedException;
import net.opentrends.openframe.services.i18n.I18nService;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DownloadAction.StreamInfo;

public class DownloadAction extends org.apache.struts.actions.DownloadAction {

	private I18nService i18nService;

	/**
	 * These are the extensions known to getContentType and extensionPermitida, which trim the
	 * input and ignore case when comparing.
	 */
	private static String doc = "doc";
	private static String xls = "xls";
	private static String txt = "txt";
	private static String ppt = "ppt";
	private static String pdf = "pdf";
	private static String rtf = "rtf";
	private static String zip = "zip";
	private static String jpg = "jpg";
	private static String jpeg = "jpeg";
	private static String gif = "gif";
	private static String png = "png";
	
	public I18nService getI18nService() {
		return i18nService;
	}

	public I18nService getI18nService3() {
		return i18nService;
	}
	
	public void setI18nService(I18nService i18nService) {
		this.i18nService = i18nService;
	}

	public DownloadAction() {
	}

	/**
	 * Wraps an open stream and leaves the file null. Argument order differs from the File
	 * overload: here the name comes before the size.
	 */
	public DescargaStreamInfo getObjectDescargaStreamInfo(String contentType, InputStream is, String archivo, long size){
		
		return new DescargaStreamInfo(contentType, is, archivo, size);
		
	}
	
	/**
	 * Wraps a file, which the Struts FileStreamInfo opens when execute asks for its stream.
	 */
	public DescargaStreamInfo getObjectDescargaStreamInfo(String contentType, File fil, long size, String archivo){
		
		return new DescargaStreamInfo(contentType, fil, size, archivo);
		
	}	
	
	/**
	 * Subclasses override this to supply the stream to download.
	 */
	public StreamInfo getStreamInfo(ActionMapping mapping, ActionForm form,	HttpServletRequest request, HttpServletResponse response) throws BusinessException{
		
		return null;
	}
	
	/**
	 * getStreamInfo must return a DescargaStreamInfo, because the name and size come from it. Null
	 * or any other StreamInfo fails here and ends as a BusinessException.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws BusinessException {

		InputStream in = null;
		
		try {

			// Get the input stream and name for the requested file
			DescargaStreamInfo info = (DescargaStreamInfo) this.getStreamInfo(mapping, form, request, response);
			
			in = info.getInputStream();
			
			// Set the content type and length for the browser and set the filename
			response.setContentType(info.getContentType());
			// The filename goes in unquoted. Content-length is the size passed to the factory, not
			// a count of the bytes copied.
			response.setHeader("Content-disposition", "attachment; filename=" + info.getArchivo());			
			response.setHeader("Content-length", info.getSize() + "");
			response.setHeader("Pragma", "public");
			response.setHeader("Cache-control", "must-revalidate");
			
			// Copy the input stream to the output stream
			copy(in, response.getOutputStream());
			
			

		} catch (WrappedCheckedException ex) {
			// Exceptions that are already wrapped pass through unchanged instead of being wrapped
			// again.
			throw ex;
		}catch (Exception e) {
			
			ExceptionDetails ed = new ExceptionDetails("download.error_descarregant");
			
			throw new BusinessException(e, ed);
				
		} finally {
			// Closing runs after failures too. A close error throws from finally, and that
			// replaces any exception already on its way out.
			if (in!= null){
				try{
					in.close();
				} catch (Exception e) {
					ExceptionDetails ed = new ExceptionDetails("download.error_descarregant");					
					
					throw new BusinessException(e, ed);
				}				
			}
		}
		

		// A null forward tells Struts the response is complete, so no view is rendered.
		return null;
	}

	/**
	 * One type can carry either a file or a ready stream, plus the download name and byte size
	 * used for the headers.
	 */
	public static class DescargaStreamInfo extends org.apache.struts.actions.DownloadAction.FileStreamInfo {
	    
		String archivo;
	    long size;
	    InputStream inputStream;
	    
		public DescargaStreamInfo(String contentType, File fil, long size, String archivo) {
			super(contentType, fil);
			this.size = size;
			this.archivo = archivo;
		}

		public DescargaStreamInfo(String contentType, InputStream is, String archivo, long size) {
			super(contentType, null);
			this.inputStream = is;
			this.size = size;
			this.archivo = archivo;
		}
		
		public String getArchivo() {
			return archivo;
		}

		public long getSize() {
			return size;
		}
		
	    /**
	     * A stored stream is used first; otherwise the parent opens the file given to the file
	     * constructor.
	     */
	    public InputStream getInputStream() throws IOException {
	    	if (this.inputStream != null){
	    		return this.inputStream;
	    	}
	    	return super.getInputStream();	    	
	    }	    	    
	}


	/**
	 * Any extension not listed, including an empty one, maps to application/x-download, and rtf
	 * shares the doc type. " PDF " gives application/pdf. A null extension throws from trim.
	 */
	protected String getContentType(String extension) {
		
		String contenType = "";
		
		if(extension.trim().equalsIgnoreCase(DownloadAction.txt)){
			contenType = "text/plain";
		}
		else if (extension.trim().equalsIgnoreCase(DownloadAction.doc)) {
			contenType = "application/msword";
		}
		else if (extension.trim().equalsIgnoreCase(DownloadAction.xls)) {
			contenType = "application/vnd.ms-excel";
		}
		else if (extension.trim().equalsIgnoreCase(DownloadAction.pdf)) {
			contenType = "application/pdf";
		} 		
		else if (extension.trim().equalsIgnoreCase(DownloadAction.ppt)) {
			contenType = "application/ppt";
		}
		else if (extension.trim().equalsIgnoreCase(DownloadAction.rtf)) {
			contenType = "application/msword";
		}
		else if (extension.trim().equalsIgnoreCase(DownloadAction.zip)) {
			contenType = "application/zip";
		}		
		else if (extension.trim().equalsIgnoreCase(DownloadAction.jpg) || extension.trim().equalsIgnoreCase(DownloadAction.jpeg) ) {
			contenType = "image/jpeg";
		}
		else if (extension.trim().equalsIgnoreCase(DownloadAction.gif)) {
			contenType = "image/gif";
		}
		else if (extension.trim().equalsIgnoreCase(DownloadAction.png)) {
			contenType = "image/png";
		}
		else {
			contenType = "application/x-download";
		}
		
		return contenType;
	}
	
	/**
	 * Returns true for each listed extension and never returns false. Any other extension throws a
	 * BusinessException with the not-allowed key, so a normal return means the extension is
	 * accepted.
	 */
	protected boolean extensionPermitida(String extension) throws BusinessException{
		
		if(extension.trim().equalsIgnoreCase(DownloadAction.txt)){
			return true;
		}
		else if (extension.trim().equalsIgnoreCase(DownloadAction.doc)) {
			return true;
		}
		else if (extension.trim().equalsIgnoreCase(DownloadAction.xls)) {
			return true;
		}
		else if (extension.trim().equalsIgnoreCase(DownloadAction.pdf)) {
			return true;
		} 		
		else if (extension.trim().equalsIgnoreCase(DownloadAction.ppt)) {
			return true;
		}
		else if (extension.trim().equalsIgnoreCase(DownloadAction.rtf)) {
			return true;
		}
		else if (extension.trim().equalsIgnoreCase(DownloadAction.zip)) {
			return true;
		}
		else if (extension.trim().equalsIgnoreCase(DownloadAction.jpg)) {
			return true;
		}
		else if (extension.trim().equalsIgnoreCase(DownloadAction.jpeg)) {
			return true;
		}		
		else if (extension.trim().equalsIgnoreCase(DownloadAction.gif)) {
			return true;
		}
		else if (extension.trim().equalsIgnoreCase(DownloadAction.png)) {
			return true;
		}
		else{
			ExceptionDetails ed = new ExceptionDetails("download.extension_No_Permitida");
			throw new BusinessException(ed);
		}
		
	}


}
