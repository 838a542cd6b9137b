package upload;

/**
 * What one file upload carries.
 */
public interface UploadPayload {
}
