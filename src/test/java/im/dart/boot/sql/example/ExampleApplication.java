/*
 * Boots a Spring application that scans im.dart.boot.sql, so the library's beans and the example
 * note classes load together for the tests.
 */
package im.dart.boot.sql.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "im.dart.boot.sql")
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

}
