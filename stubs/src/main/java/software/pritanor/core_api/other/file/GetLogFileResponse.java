/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.other.file;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import software.pritanor.core_api.CoreResponse;

@Getter
@Setter
@ToString(callSuper = true)
public class GetLogFileResponse extends CoreResponse {

    /** Null when reading the log failed. */
    @ToString.Exclude
    private byte[] logFile;
    /** Null on success. */
    private String error;
}
