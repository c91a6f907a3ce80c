/*
 * Runs two passes over a selected project for a UI frame: code validation and Unicode conversion.
 * ValidateCode locates the project files, clears static result collections in McCommandBedrock and
 * McNameInCode, and loads Settings and the KB. It then reads score creation, validates functions,
 * animations, controllers and injected NPC commands, reports unused functions and objectives, and
 * checks name translations. ConvertUnicode locates the files and loads Settings, then converts the
 * same three file kinds. Both methods return early when file detection fails, and log rather than
 * throw any later exception.
 */
package com.ixrefen.McCodeAssistant;

import com.ixrefen.ConverterData.McCommandBedrock;
import com.ixrefen.ConverterData.McFunctionsBedrock;
import com.ixrefen.ConverterData.McNameInCode;
import com.ixrefen.ConverterData.McParticles;
import com.ixrefen.ConverterData.McRecipes;
import com.ixrefen.ConverterData.McSounds;
import com.ixrefen.ConverterData.Settings;
import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.KB.OdsKB;

public class CodeAssistant {

    CodeAssistantFrame ui;
    ConverterLogger logger;
    private OdsKB odsKB;
    private FilesHandler filesHandler;
    private Settings settings;

    String projectName;
    /**
     * Lets each validation after the first close the previous run's project log before starting;
     * the first run has no earlier one to close.
     */
    boolean isFirstRun = true;

    public CodeAssistant(CodeAssistantFrame _ui) {
        ui = _ui;
        logger = ConverterLogger.Instance();
        filesHandler = FilesHandler.Instance();
    }

    public void ValidateCode(String selectedProject) {
        if (!isFirstRun) {
            logger.LogEndProject();
        }
        isFirstRun = false;

        projectName = selectedProject;
        try {
            logger.LogInfo("Validating code in project: " + selectedProject);
            // A failure here returns before the shared collections are cleared, so they still hold
            // the previous run's results.
            filesHandler.DetectImportantFilesAndFolders(selectedProject);
        } catch (Exception e) {
            logger.LogError("Can't prepare files. Problem: " + e.getMessage());
            logger.LogInfo("Code validation is aborted.");
            return;
        }

        try {
            // Each run starts from empty collections, so its report holds only what it found.
            McCommandBedrock.gameObjectives.clear();
            McCommandBedrock.unusedGameObjectives.clear();
            McCommandBedrock.allFunctionNames.clear();
            McCommandBedrock.unusedFunctionNames.clear();
            McNameInCode.names.clear();
            // Reset here, and set to true by HandleNameTranslations when any name found in code
            // has a translation.
            McNameInCode.isTranslationNeeded = false;

            settings = Settings.Instance();
            // Settings load before the KB's custom entries because those are read from Settings.
            // Later runs reuse the KB's sheets and replace only its custom entries.
            settings.LoadConverterSettings();
            odsKB = OdsKB.Instance();
            odsKB.LoadCustomAdds();

            logger.LogStartStep("Reading files: particles, sounds, recipes");
            // Particles, sounds and recipes are initialized again on every run, after Settings
            // have loaded.
            McParticles.Initialize();
            McSounds.Initialize();
            McRecipes.Initialize();
            logger.LogFinishStep("Reading files: particles, sounds, recipes");

            logger.LogStartStep("Reading score creation in functions");
            McFunctionsBedrock codeValidator = new McFunctionsBedrock();
            // Fills gameObjectives, as the count logged just after it shows, before any validation
            // step runs.
            codeValidator.ReadScoresFromFunctions();
            logger.Log(" ");
            logger.LogInfo("Found " + McCommandBedrock.gameObjectives.size() + " score objectives");
            logger.LogFinishStep("Reading score creation in functions");

            logger.LogStartStep("Validating commands in functions");
            codeValidator.ValidateFunctions();
            logger.LogFinishStep("Validating commands in functions");

            logger.LogStartStep("Validating commands in animations");
            codeValidator.ValidateAnimations();
            logger.LogFinishStep("Validating commands in animations");

            logger.LogStartStep("Validating commands in animation controllers");
            codeValidator.ValidateAnimationControllers();
            logger.LogFinishStep("Validating commands in controllers");

            logger.LogStartStep("Validating injected npc commands");
            Settings.Instance().ValidateInjectedNpcCommands();
            logger.LogFinishStep("Validating injected npc commands");

            logger.LogStartStep("Cechking for unused functions and scores");
            // Unused functions are reported as a warning and unused objectives as an error, each
            // header followed by one name per line.
            if (!McCommandBedrock.unusedFunctionNames.isEmpty()) {
                logger.LogWarning(McCommandBedrock.unusedFunctionNames.size() + " functions are never used:");
            }
            for (String functionName : McCommandBedrock.unusedFunctionNames) {
                logger.Log(functionName);
            }

            if (!McCommandBedrock.unusedGameObjectives.isEmpty()) {
                logger.LogError(
                        McCommandBedrock.unusedGameObjectives.size() + " score objectives are created but never used:");
            }
            for (String gameObjective : McCommandBedrock.unusedGameObjectives) {
                logger.Log(gameObjective);
            }
            logger.LogFinishStep("Cechking for unused functions and scores");

            // Runs last, so names collected from functions, animations and controllers are all
            // present.
            HandleNameTranslations();
        } catch (Exception e) {
            logger.LogError(e.getMessage());
            logger.LogException(e);
        }
    }

    public void ConvertUnicode(String selectedProject) {
        projectName = selectedProject;
        try {
            if (Settings.IsConvertToUnicode()) {
                logger.Log("Convert unicode Utf8 => Unicode : " + selectedProject);
            } else {
                logger.Log("Convert unicode Utf8 <= Unicode : " + selectedProject);
            }

            filesHandler.DetectImportantFilesAndFolders(selectedProject);
        } catch (Exception e) {
            logger.LogError("Can't prepare files. Problem: " + e.getMessage());
            logger.LogInfo("Code validation is aborted.");
            return;
        }

        try {
            settings = Settings.Instance();
            // Conversion loads only Settings; it neither loads the KB nor clears the shared
            // collections that validation uses.
            settings.LoadConverterSettings();

            logger.LogStartStep("Converting Unicode in functions");
            McFunctionsBedrock codeConverter = new McFunctionsBedrock();
            codeConverter.ConvertUnicodeInFunctions();
            logger.LogFinishStep("Converting Unicode in functions");

            logger.LogStartStep("Converting Unicode in animations");
            codeConverter.ConvertUnicodeInAnimations();
            logger.LogFinishStep("Converting Unicode in animations");

            logger.LogStartStep("Converting Unicode in animation controllers");
            codeConverter.ConvertUnicodeInAnimationControllers();
            logger.LogFinishStep("Converting Unicode in animation controllers");
        } catch (Exception e) {
            logger.LogError(e.getMessage());
            logger.LogException(e);
        }
    }

    private void HandleNameTranslations() {
        logger.LogStartStep("Check Name Translations");
        logger.LogInfo("Names found in code: " + McNameInCode.names.size());

        // Translation files are consulted only when at least one name was found.
        if (!McNameInCode.names.isEmpty()) {
            FileUtils.CheckNamesInTranslations();
        }

        for (String nameKey : McNameInCode.names.keySet()) {
            McNameInCode name = McNameInCode.names.get(nameKey);
            if (name.isTranslated) {
                logger.Log("Found translation for name: " + nameKey + ". Usages:");
                name.LogLines();
                McNameInCode.isTranslationNeeded = true;
            } else {
                logger.LogWarning("Found no translation for name: " + nameKey + ". Usages:");
                name.LogLines();
            }
        }

        // Passes the bedrock template folder as both arguments, and runs even when no names were
        // found.
        FileUtils.PrepareTranslations(filesHandler.bedrockTemplateFolder, filesHandler.bedrockTemplateFolder);

        logger.LogFinishStep("Check Name Translations");
    }
}
