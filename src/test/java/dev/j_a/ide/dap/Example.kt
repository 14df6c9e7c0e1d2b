// The example: the IDE and a plugin debugging Python with Debian's debugpy.
package dev.j_a.ide.dap

import com.google.gson.Gson
import com.intellij.execution.configurations.*
import com.intellij.execution.runners.*
import com.intellij.openapi.editor.*
import com.intellij.openapi.project.*
import com.intellij.xdebugger.frame.presentation.XValuePresentation.*

import dev.j_a.ide.dap.api.*
import dev.j_a.ide.dap.client.runConfiguration.*
import dev.j_a.ide.dap.client.xdebug.view.variable.*

import org.eclipse.lsp4j.debug.Variable
import org.eclipse.lsp4j.debug.services.*

import java.io.File
import java.util.concurrent.*
import kotlin.test.*

class PythonScript(val path: String, val python: String = "/usr/bin/python3") :
    DebugServerAwareRunProfile,
    DebugServerConfiguration<PythonScript>,
    DebugServerRunProfileState,
    VariableRendering {
    override val adapterId = "python"
    // The script serves as its own VariableRendering, so the two type checks below decide how
    // values display.
    override val debuggerSettings = DebuggerSettings(this)

    override fun getName() = path

    // debugpy launch arguments: the program path, with output kept in the adapter's internal
    // console.
    override fun createLaunchSettings() = mapOf("program" to path, "console" to "internalConsole")

    override fun getProfileState() = this

    // Starts debugpy's adapter, which speaks DAP over the process's stdin and stdout; a missing
    // interpreter path makes start throw.
    override fun startDebugServer() = ProcessBuilder(python, "-m", "debugpy.adapter").start()

    override fun isStringVariableType(variable: Variable) = variable.type == "str"

    override fun isNumericVariableType(variable: Variable) = variable.type == "int"
}

val runner = DebugServerProgramRunner<IDebugProtocolServer>()

/**
 * Throws rather than returning false if the promise fails or no descriptor arrives within 60
 * seconds.
 */
fun debug(script: PythonScript) = runner.canRun("Debug", script) &&
    runner.execute(ExecutionEnvironment(Project(), script), script).get(60, TimeUnit.SECONDS).displayName == script.getName()

/**
 * Each renderer call appends a tagged piece, then the type follows ' : ', so value 42 of type int
 * gives 'number 42 : int'.
 */
fun show(json: String) = buildString {
    val presentation = DebugServerVariablePresentation(PythonScript("x.py"), Gson().fromJson(json, Variable::class.java))
    presentation.renderValue(object : XValueTextRenderer {
        override fun renderValue(value: String) { append(value) }
        override fun renderValue(value: String, key: TextAttributesKey) { append("${key.externalName} $value") }
        override fun renderNumericValue(value: String) { append("number $value") }
        override fun renderSpecialSymbol(symbol: String) { append("symbol $symbol") }
    })
    append(" : ${presentation.getType()}")
}

class ExampleTest {
    @Test
    fun debugsAScript() {
        val out = File.createTempFile("out", "")
        val script = PythonScript(File.createTempFile("script", ".py").apply { writeText("open('$out', 'w').write('ran')") }.path)
        assertTrue(debug(script))
        // The debuggee writes asynchronously, so poll at 100 ms up to 300 times, about 30 seconds.
        repeat(300) { if (out.length() == 0L) Thread.sleep(100) }
        assertEquals("ran", out.readText())
        // Matches UniquePluginId.create for this name, prefixed by that object's package.
        assertEquals("dev.j_a.ide.lsp:dev.j_a.dap.debugProgramRunner", runner.getRunnerId())
        assertFalse(runner.canRun("Run", script))
        assertFalse(runner.canRun("Debug", object : RunProfile { override fun getName() = "" }))
        // The interpreter at /nonexistent cannot start, so debug must throw.
        assertFails { debug(PythonScript("broken.py", "/nonexistent")) }
    }

    @Test
    fun rendersValuesByType() {
        // No value or type: the special symbol 'unset' and a null type are expected.
        assertEquals("symbol unset : null", show("""{"name":"a"}"""))
        // str values use the string highlighting key.
        assertEquals("STRING 'hi' : str", show("""{"value":"'hi'","type":"str"}"""))
        assertEquals("number 42 : int", show("""{"value":"42","type":"int"}"""))
        assertEquals("[1] : list", show("""{"value":"[1]","type":"list"}"""))
    }
}
