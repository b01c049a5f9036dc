/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.push;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.IOException;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/** One pushed command with the prompts around it and its output; the exception stays in the core. */
@Getter
@Builder
@ToString
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class PushCommandOutput {

    private String beforeCommandPrompt;
    private String command;
    private String afterCommandPrompt;
    private String output;
    @JsonIgnore
    private IOException exception;
}
