/*
 * Reads the application's log file and sends its bytes back in a response that echoes the
 * request's operation and zone IDs. A failure to resolve the path or to read the file becomes an
 * error string in the response instead of an exception, so the caller still gets a reply.
 */
package net.dravevan.core.api.handler;

import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;

import net.dravevan.common.utils.LogUtils;
import net.dravevan.core.util.FileReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;

import software.pritanor.core_api.ResponseReceiver;
import software.pritanor.core_api.other.file.GetLogFileRequest;
import software.pritanor.core_api.other.file.GetLogFileResponse;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public final class GetLogFileRequestHandler {

    private static final Logger log = LoggerFactory.getLogger(GetLogFileRequestHandler.class);
    private static final String LOG_FILE_EXTENSION = ".log";

    @NonNull
    private final FileReader fileReader;
    @NonNull
    private final Environment environment;

    public void handleRequest(GetLogFileRequest request, ResponseReceiver receiver) {
        log.debug("Getting log file");

        String errorMessage = null;

        byte[] logFileBytes = null;

        Path logFilePath = null;
        try {
            // getRequiredProperty throws IllegalStateException when a property is absent. The file
            // name gets the .log suffix, so directory logs and name core resolve to logs/core.log.
            String logDir = this.environment.getRequiredProperty("logging.file.path");
            String logFileName = this.environment.getRequiredProperty("logging.file.name");
            logFilePath = Paths.get(logDir, logFileName + LOG_FILE_EXTENSION);
        } catch (IllegalStateException | InvalidPathException e) {
            errorMessage = "Failed to resolve logging file path using Environment. '" + LogUtils.getExceptionMessageChain(e) + "'";
            log.warn(errorMessage);
        }

        // A null path means resolution failed and errorMessage is already set, so reading is
        // skipped and the response carries no file bytes.
        if(logFilePath != null) {
            log.debug("Reading content of '{}'", logFilePath);

            try {
                logFileBytes = this.fileReader.readFile(logFilePath);
            } catch (IOException e) {
                errorMessage = "Failed to read log file. '" + logFilePath.toString() + "'" + LogUtils.getExceptionMessageChain(e) + "'";
                log.warn(errorMessage);
            }
        }

        GetLogFileResponse response = new GetLogFileResponse();
        response.setOpId(request.getOpId());
        response.setZoneId(request.getZoneId());
        response.setLogFile(logFileBytes);
        // errorMessage stays null unless resolving or reading failed, and on either failure
        // logFile stays null.
        response.setError(errorMessage);

        receiver.receive(response);
    }

}
