// Stand-in for a renamed copy of androidx FileProvider (obfuscated name kept): hands on to androidx.
package shngc.s49gmc.shngc;

import androidx.core.content.FileProvider;

public class b extends FileProvider {
}
