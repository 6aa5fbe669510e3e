// Stand-in for the X5 web view's ConsoleMessage (the maker's web view SDK): a message the page wrote to its console.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    String message();
}
