/*
 * Runs a shell command through a login bash and collects its stdout and stderr as one text. A
 * non-zero exit becomes a RuntimeException, as does a failure to start bash or read its output; on
 * success the trimmed text comes back in an ExecutionResult. execute reads the stream to its end
 * before it waits for the exit code, so output larger than the pipe holds cannot stall the process
 * while the agent waits on it.
 */
package io.arenadata.adpgc.agent.service;

import io.arenadata.adpgc.agent.model.ExecutionResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@Service
public class BashExecutorService {

    /**
     * Runs the command with "/bin/bash -l -c" and returns its output; a non-zero exit code throws
     * with the output in the message.
     */
    public ExecutionResult execute(String command) {
        try {
            log.debug("Start running bash command: {}", command);
            // stderr is merged into stdout so one reader drains both.
            Process process = new ProcessBuilder()
                    .redirectErrorStream(true)
                    .command("/bin/bash", "-l", "-c", command)
                    .start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                StringBuilder output = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips the line break, so it is put back. The last one is trimmed
                    // off on success but kept in the failure message.
                    output.append(line).append("\n");
                }

                // The read loop has already reached end of stream, so this wait follows the
                // process closing its output.
                int exitCode = getProcessExitCode(process);
                if (exitCode != 0) {
                    throw new RuntimeException("Bash command failed. Exit code: %s. %s".formatted(exitCode, output.toString()));
                } else {
                    log.debug("Bash command finished with success. Exit code: {}", exitCode);
                    // Trimming drops the final newline, e.g. "x86_64\n" gives "x86_64".
                    return new ExecutionResult(output.toString().trim());
                }
            }
        } catch (IOException e) {
            // The cause is kept on the wrapper, and its message is repeated in the text.
            throw new RuntimeException("Bash command failed: " + e.getMessage(), e);
        }
    }

    /**
     * SneakyThrows lets waitFor's InterruptedException escape unwrapped, so it passes the
     * IOException handler in execute and reaches the caller as it is.
     */
    @SneakyThrows
    private int getProcessExitCode(Process process) {
        return process.waitFor();
    }
}
