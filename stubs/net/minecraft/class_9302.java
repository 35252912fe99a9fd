// Stand-in for Minecraft's class_9302 (WrittenBookContentComponent): a written book's title, author, generation and pages.
package net.minecraft;

import java.util.List;

public record class_9302(class_9262<String> comp_2419, String author, int generation, List<class_9262<class_2561>> pages, boolean resolved) {
    public class_9302 {
        pages = List.copyOf(pages);
    }
}
