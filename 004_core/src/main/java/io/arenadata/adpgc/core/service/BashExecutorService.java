/*
 * Runs a shell command through a login bash and returns its output. Stderr is merged into stdout
 * and read to the end before the exit code is awaited. A nonzero exit, or an I/O failure while
 * starting or reading, becomes a RuntimeException that carries the output or the cause.
 */
package io.arenadata.adpgc.core.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@Service
public class BashExecutorService {

    public String execute(String command) {
        try {
            log.debug("Start running bash command: {}", command);
            Process process = new ProcessBuilder()
                    .redirectErrorStream(true)
                    .command("/bin/bash", "-l", "-c", command)
                    .start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                StringBuilder output = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line gets a newline appended, so on success the trim drops the final
                    // one: output "a\nb\n" is returned as "a\nb".
                    output.append(line).append("\n");
                }

                int exitCode = getProcessExitCode(process);
                if (exitCode != 0) {
                    throw new RuntimeException("Bach command failed. Exit code: %s. %s".formatted(exitCode, output.toString()));
                } else {
                    log.debug("Bash command finished with success. Exit code: {}", exitCode);
                    return output.toString().trim();
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Bash command failed: " + e.getMessage(), e);
        }
    }

    /**
     * waitFor's InterruptedException propagates unchecked and is not caught by the IOException
     * handler in execute.
     */
    @SneakyThrows
    private int getProcessExitCode(Process process) {
        return process.waitFor();
    }
}
