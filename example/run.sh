#!/usr/bin/env bash
# Starts the example in Equinox: builds the stand-ins, the plug-in and the example, writes a config.ini
# that names every bundle, and runs the application com.ibm.ftt.team.example.application.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -Dstyle.color=never -f ../stubs/pom.xml install
mvn -B -q -Dstyle.color=never -f ../pom.xml install -DskipTests
mvn -B -q -Dstyle.color=never package dependency:build-classpath -Dmdep.outputFile=target/cp.txt
rm -rf target/configuration target/workspace
mkdir -p target/configuration
launcher= framework= bundles="reference:file:$PWD/target/com.ibm.ftt.team.example-1.0.0-SNAPSHOT.jar"
for jar in $(tr ':' ' ' < target/cp.txt); do
	case "$(basename "$jar")" in
	org.eclipse.equinox.launcher-*) launcher=$jar ;;
	org.eclipse.osgi-*) framework=$jar ;;
	org.apache.felix.scr-*) bundles="$bundles,reference:file:$jar@2:start" ;;
	org.eclipse.core.runtime-*) bundles="$bundles,reference:file:$jar@start" ;;
	*) bundles="$bundles,reference:file:$jar" ;;
	esac
done
cat > target/configuration/config.ini <<INI
osgi.framework=file:$framework
osgi.bundles.defaultStartLevel=4
osgi.bundles=$bundles
INI
java -jar "$launcher" -configuration target/configuration -data target/workspace -application com.ibm.ftt.team.example.application -consoleLog
