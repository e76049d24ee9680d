/* The luck engine's entry point. The engine itself is not bundled with this build: run reports it missing. */
var CantianArchive = {
  run: function (input) {
    throw new Error("The luck engine is not bundled.");
  }
};
