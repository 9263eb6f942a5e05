/*
 * A deferred supplier that parses the input string into PathChecker entries. It stores the list on
 * terminal.fileEntries so later steps can read it, then returns that same list.
 */
package com.dorvovan.oaf.api;

import java.util.List;

import com.dorvovan.oaf.mpos.update.PathChecker;

import rx.functions.Func0;

class ConfigLoader implements Func0<List<PathChecker>> {

  final TerminalImpl terminal;

  final String input;

  ConfigLoader(TerminalImpl terminal, String input) {
    this.terminal = terminal;
    this.input = input;
  }

  @Override public List<PathChecker> call() {
    terminal.fileEntries = PathChecker.parse(input);
    return terminal.fileEntries;
  }
}
