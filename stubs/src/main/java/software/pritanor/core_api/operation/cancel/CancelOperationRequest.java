/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.cancel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import software.pritanor.core_api.CoreRequest;
import software.pritanor.core_api.RequestProcessor;
import software.pritanor.core_api.ResponseReceiver;

@Getter
@Setter
@ToString(callSuper = true)
public class CancelOperationRequest extends CoreRequest {

    @Override
    public void process(RequestProcessor processor, ResponseReceiver receiver) {
        processor.processRequest(this, receiver);
    }
}
