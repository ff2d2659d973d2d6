/*
 * Reporting-service failure type, adding nothing beyond the SystemException constructors it
 * forwards to. The service builds it from ExceptionDetails, which carry a message key, an argument
 * array, Layer.SERVICES and Subsystem.REPORTING_SERVICES.
 */
package es.lannefen.openframe.services.reporting.pdf.exception;

import net.opentrends.openframe.services.exceptions.ExceptionDetails;
import net.opentrends.openframe.services.exceptions.Layer;
import net.opentrends.openframe.services.exceptions.Subsystem;
import net.opentrends.openframe.services.exceptions.SystemException;

/**
 * Thrown for an unknown template, a font that cannot be loaded and a barcode that cannot be built.
 */
public class PdfReportingServiceException extends SystemException {

	private static final long serialVersionUID = 1L;

	// Base constructors
    
    public PdfReportingServiceException() {
    }

    /**
     * Create a new reporting exception.
     * @param cause exception cause
     * @param details exception details
     */
    public PdfReportingServiceException(Throwable cause, ExceptionDetails details) {
        // Used for barcode failures, so the library exception stays reachable as the cause.
        super(cause, details);
    }
    
    /**
     * Create a new reporting exception.
     * @param details exception details
     */
    public PdfReportingServiceException(ExceptionDetails details) {
        // Used for the unknown-template and font errors, where no underlying cause is kept.
        super(details);
    }
    
    /**
     * The message-based forms pass the text, arguments, layer and subsystem straight to the
     * superclass without changing them.
     */
    public PdfReportingServiceException(String message) {
        super(message);
    }

    public PdfReportingServiceException(String message, Object[] args) {
        super(message, args);
    }

    public PdfReportingServiceException(String message, Object[] args, Layer layer) {
        super(message, args, layer);
    }

    public PdfReportingServiceException(String message, Object[] args, Layer layer, Subsystem subsystem) {
        super(message, args, layer, subsystem);
    }

    public PdfReportingServiceException(Throwable cause, String message) {
        super(cause, message);
    }

    public PdfReportingServiceException(Throwable cause, String message, Object[] args) {
        super(cause, message, args);
    }
    
    public PdfReportingServiceException(Throwable cause, String message, Object[] args, Layer layer) {
        super(cause, message, args, layer);
    }
    
    public PdfReportingServiceException(Throwable cause, String message, Object[] args, Layer layer, Subsystem subsystem) {
        super(cause, message, args, layer, subsystem);
    }

    
}
