/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.other.thread;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import software.pritanor.core_api.data.ThreadPoolConfig;
import software.pritanor.core_api.CoreRequest;
import software.pritanor.core_api.RequestProcessor;
import software.pritanor.core_api.ResponseReceiver;

@Getter
@Setter
@ToString(callSuper = true)
public class ThreadPoolConfigurationRequest extends CoreRequest {

    private ThreadPoolConfig discoveryThreadPoolConfig = new ThreadPoolConfig();
    private ThreadPoolConfig backupThreadPoolConfig = new ThreadPoolConfig();
    private ThreadPoolConfig pushThreadPoolConfig = new ThreadPoolConfig();
    private ThreadPoolConfig scanThreadPoolConfig = new ThreadPoolConfig();

    @Override
    public void process(RequestProcessor processor, ResponseReceiver receiver) {
        processor.processRequest(this, receiver);
    }
}
