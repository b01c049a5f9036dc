/*
 * Logs each incoming request at debug level, then gives the request the shared processor and the
 * reply receiver, so the request's own process method decides which processor method runs.
 */
package net.dravevan.core.api;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import software.pritanor.core_api.CoreRequest;
import software.pritanor.core_api.RequestProcessor;
import software.pritanor.core_api.RequestReceiver;
import software.pritanor.core_api.ResponseReceiver;

@Slf4j
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public final class RequestReceiverImpl implements RequestReceiver {

    @NonNull
    private final RequestProcessor requestProcessor;

    @Override
    public void receiveRequest(CoreRequest request, ResponseReceiver receiver) {
        log.debug("Processing '{}'", request);
        request.process(requestProcessor, receiver);
    }
}
